/*
 * Checks three DependencyUtils helpers: the null check names the index of the first null argument,
 * resolveDependencies returns a given node or else looks it up by name, and createHeaderBuffers
 * builds buffers from a twelve-byte header.
 */
package app.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import graph.DependencyNode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DependencyUtilsTest {

    @Test
    public void nullChecksNameTheFirstNullAndNodesResolveByName() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> DependencyUtils.requireAllNonNull("a", null, null));
        assertEquals("at index 1", e.getMessage());
        DependencyNode node = new DependencyNode();
        assertSame(node, DependencyUtils.resolveDependencies(null, new String[]{"n"}, Map.of("n", node)));
        assertSame(node, DependencyUtils.resolveDependencies(node, null, Map.of()));

        byte[] header = new byte[12];
        // Only bytes 10 and 11 are set; the second buffer must start with the long 20,000,000 in
        // native byte order.
        header[10] = (byte) 0xC0;
        header[11] = 0x03;
        List<byte[]> buffers = DependencyUtils.createHeaderBuffers(header);
        assertEquals(20_000_000L, ByteBuffer.wrap(buffers.get(1)).order(ByteOrder.nativeOrder()).getLong());
    }
}
