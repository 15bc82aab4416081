/*
 * Checks three GlHelper helpers. flipVertically reverses the rows of an RGBA ByteBuffer in place.
 * createTransform builds a 4x4 rotation matrix that accounts for the frame's aspect ratio.
 * scaleToFit limits an export size while keeping its ratio. The matrices are applied with
 * android.opengl.Matrix under Robolectric.
 */
package graphics.shader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.opengl.Matrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GlHelperTest {

    @Test
    public void flipSwapsRowsOfABufferThatStartsInsideItsArray() {
        byte[] backing = new byte[4 + 3 * 4]; // 4 bytes before the pixels, then 3 rows of 1 RGBA pixel
        for (int i = 0; i < backing.length; i++) {
            backing[i] = (byte) i;
        }
        // slice() makes a buffer whose index 0 is backing[4], so the flip must respect the
        // buffer's offset into its array and leave bytes 0..3 alone.
        ByteBuffer pixels = ByteBuffer.wrap(backing, 4, 12).slice();

        GlHelper.flipVertically(pixels, 1, 3);

        // The rows held 4..7, 8..11 and 12..15. After the flip the first and last rows swap, the
        // middle row stays, and the position is back at 0.
        assertArrayEquals(new byte[]{0, 1, 2, 3, 12, 13, 14, 15, 8, 9, 10, 11, 4, 5, 6, 7}, backing);
        assertEquals(0, pixels.position());
    }

    @Test
    public void flipWorksOnTheDirectBufferThatGlReadPixelsFills() {
        // A direct buffer exposes no backing array, so the flip must also work through the
        // buffer's own get and put calls.
        ByteBuffer pixels = ByteBuffer.allocateDirect(2 * 3 * 4); // 3 rows of 2 RGBA pixels
        for (int i = 0; i < 24; i++) {
            pixels.put((byte) i);
        }
        pixels.rewind();

        GlHelper.flipVertically(pixels, 2, 3);

        byte[] out = new byte[24];
        pixels.get(out);
        // Each row is 2 pixels times 4 bytes, or 8 bytes. Row 0 now holds 16..23, the middle row
        // keeps 8..15, and the last row holds 0..7.
        for (int i = 0; i < 8; i++) {
            assertEquals(16 + i, out[i]);
            assertEquals(8 + i, out[8 + i]);
            assertEquals(i, out[16 + i]);
        }
    }

    @Test
    public void rotationKeepsShapeOnAWideFrame() {
        float[] m = GlHelper.createTransform(90f, 2f);
        float[] out = new float[4];
        Matrix.multiplyMV(out, 0, m, 0, new float[]{1f, 0f, 0f, 1f}, 0);
        // one unit right on a 2:1 frame is two units of height once turned a quarter clockwise
        assertEquals(0f, out[0], 1e-5f);
        assertEquals(-2f, out[1], 1e-5f);
    }

    @Test
    public void exportSizeOnlyShrinks() {
        // 4000x3000 with limit 1000 becomes 1000x750, keeping 4:3. 500x400 already fits and comes
        // back unchanged rather than enlarged.
        assertArrayEquals(new int[]{1000, 750}, GlHelper.scaleToFit(4000, 3000, 1000));
        assertArrayEquals(new int[]{500, 400}, GlHelper.scaleToFit(500, 400, 1000));
    }
}
