/*
 * Copies a float array into a direct buffer in native byte order, rewound so that reading starts
 * at the first value.
 */
package util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Direct float buffers for vertex and texture coordinate arrays.
 */
public final class AnimationFactory {

    private AnimationFactory() {
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Each float takes four bytes, so the buffer holds exactly coords.length floats.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(coords);
        buffer.position(0);
        return buffer;
    }
}
