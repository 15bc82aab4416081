/*
 * Static helpers that build a three-entry buffer list from a header, check for nulls and merge
 * dependency nodes looked up by name. create supplies a new LinkedHashMap on each call.
 */
package app.injection;

import text.StringFormat;
import graph.DependencyNode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DependencyUtils implements support.ValueSource, construct.InstanceSupplier {
    public static ArrayList createHeaderBuffers(byte[] in) {

        // Bytes 10-11 hold a little-endian sample count at 48 kHz.
        long sampleCount = (in[11] & 0xff) << 8 |
                (in[10] & 0xff);

        // Converts samples to nanoseconds: 312 samples give 312 * 1e9 / 48000 = 6,500,000 ns. The
        // multiply runs first in long, so small counts do not truncate to 0.
        long durationNs = sampleCount * 1000000000L / 48000L;

        // Input must be at least 12 bytes long. The list holds the input itself, then the duration
        // and a fixed value, each as 8 bytes in native byte order.
        ArrayList<byte[]> combineList = new ArrayList<>(3);
        combineList.add(in);
        combineList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(durationNs).array());
        combineList.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array());
        return combineList;
    }

    public static void requireAllNonNull(Object... objArr) {
        int length = objArr.length;
        for (int i = 0; i < length; i++) {
            // Stops at the first null and reports its index.
            if (objArr[i] == null) {
                throw new NullPointerException(StringFormat.concat(i, "at index "));
            }
        }
    }

    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static DependencyNode resolveDependencies(
            DependencyNode node,
            String[] inputNames,
            Map map
    ) {
        DependencyNode _node = node;

        // A null node with null names gives null, and an empty names array returns node as passed.
        // One name returns the mapped node itself, and several names merge into a new node. When a
        // node is given, named nodes merge into it in place and it is returned.
        if (node == null) {
            if (inputNames == null) {
                _node = null;
            } else if (inputNames.length == 1) {
                node = (DependencyNode) map.get(inputNames[0]);
                _node = node;
            } else if (inputNames.length > 1) {
                _node = new DependencyNode();
                for (String name : inputNames) {
                    _node.merge((DependencyNode) map.get(name));
                }
            }
        } else if (inputNames == null) {
            _node = node;
        } else if (inputNames.length == 1) {
            node.merge((DependencyNode) map.get(inputNames[0]));
            _node = node;
        } else if (inputNames.length > 1) {
            for (String name : inputNames) {
                node.merge((DependencyNode) map.get(name));
            }
            _node = node;
        }
        return _node;
    }

    @Override
    public Object create() {
        return new LinkedHashMap();
    }
}
