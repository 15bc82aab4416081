/*
 * Checks two processors that share the process(StackTraceElement[]) call. StackTraceLimiter cuts a
 * long trace to its first and last 512 frames. RepeatingFrameCollapser keeps at most ten copies of
 * a repeating block of frames. Each returns the very same array when there is nothing to change.
 */
package stacktrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StackTraceProcessorTest {

    /**
     * These frames differ only by method name, so frames built with the same name are equal.
     */
    private static StackTraceElement frame(String method) {
        return new StackTraceElement("C", method, "C.java", 1);
    }

    private static StackTraceElement[] frames(int count) {
        StackTraceElement[] trace = new StackTraceElement[count];
        // The line numbers differ, so every frame is distinct and assertSame can tell where each
        // kept frame came from.
        for (int i = 0; i < count; i++) trace[i] = new StackTraceElement("C", "m", "C.java", i);
        return trace;
    }

    @Test
    public void limiterKeepsTop512AndBottom512OfALongTrace() {
        StackTraceElement[] trace = frames(2000);
        StackTraceElement[] limited = new StackTraceLimiter().process(trace);
        assertEquals(1024, limited.length);
        assertSame(trace[511], limited[511]);
        // limited[512] is the first frame of the bottom half. 2000 - 512 = 1488, so frames
        // 512..1487 are dropped.
        assertSame(trace[2000 - 512], limited[512]);
        assertSame(trace[1999], limited[1023]);
    }

    @Test
    public void limiterReturnsTheInputWhenItFits() {
        StackTraceElement[] trace = frames(1024);
        // 1024 frames is exactly the limit, so no copy is made.
        assertSame(trace, new StackTraceLimiter().process(trace));
    }

    @Test
    public void collapserKeepsARepeatingBlockAtMostTenTimes() {
        StackTraceElement a = frame("a"), b = frame("b"), c = frame("c");
        StackTraceElement[] trace = new StackTraceElement[61];
        // 60 frames of a,b make 30 repeats, followed by c. Ten repeats keep 20 frames, and c
        // brings the total to 21.
        for (int i = 0; i < 60; i += 2) {
            trace[i] = a;
            trace[i + 1] = b;
        }
        trace[60] = c;
        StackTraceElement[] collapsed = new RepeatingFrameCollapser().process(trace);
        assertEquals(21, collapsed.length);
        for (int i = 0; i < 20; i += 2) {
            assertEquals(a, collapsed[i]);
            assertEquals(b, collapsed[i + 1]);
        }
        assertEquals(c, collapsed[20]);
    }

    @Test
    public void collapserReturnsTheInputWhenNoBlockRepeats() {
        StackTraceElement a = frame("a");
        // "a" comes back, but a block a,b,c would run past the end, so it is no repeat.
        StackTraceElement[] trace = {a, frame("b"), frame("c"), a};
        assertSame(trace, new RepeatingFrameCollapser().process(trace));
    }
}
