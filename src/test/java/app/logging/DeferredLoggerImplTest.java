/*
 * Checks that DeferredLoggerImpl acts as an inert logger while its provider has no value, and
 * forwards every call once the provider supplies a real logger. Both providers share the
 * placeholder factory. One is given the uninitialized marker, and the other a supplier that
 * returns a stub recording each event as tag@timestamp.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.events.LogEvent;
import app.injection.DeferredProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeferredLoggerImplTest {

    @Test
    public void forwardsToTheLoggerOnceItIsThereAndIsInertBefore() {
        DeferredLoggerImpl waiting = new DeferredLoggerImpl(new DeferredProvider<>(DeferredProvider.placeholderFactory, DeferredProvider.uninitialized));
        waiting.logEvent("session", 1L, new LogEvent());
        // With no logger yet, getLogger returns the shared noOpLogger and both availability checks
        // answer false; the logEvent call before this must not throw.
        assertSame(DeferredLoggerImpl.noOpLogger, waiting.getLogger("session"));
        assertFalse(waiting.isAvailable());
        assertFalse(waiting.isEnabled("session"));

        List<String> events = new ArrayList<>();
        // An empty anonymous Logger is enough, since only its identity is compared.
        Logger named = new Logger() { };
        DeferredLogger real = new DeferredLogger() {
            @Override public Logger getLogger(String tag) { return named; }
            @Override public void logEvent(String tag, long timestamp, LogEvent message) { events.add(tag + "@" + timestamp); }
            @Override public boolean isAvailable() { return true; }
            // Enabled only for "session", so the "other" check proves the answer comes from the
            // real logger.
            @Override public boolean isEnabled(String tag) { return "session".equals(tag); }
        };
        DeferredLoggerImpl ready = new DeferredLoggerImpl(new DeferredProvider<>(DeferredProvider.placeholderFactory, () -> real));
        ready.logEvent("session", 5L, new LogEvent());
        // Tag and timestamp reach the stub unchanged as "session@5".
        assertEquals(List.of("session@5"), events);
        assertSame(named, ready.getLogger("session"));
        assertTrue(ready.isAvailable());
        assertTrue(ready.isEnabled("session"));
        assertFalse(ready.isEnabled("other"));
    }
}
