/*
 * Writes a small bitmap to disk by hand in the raw draft layout and checks that ImageIO.loadBitmap
 * rebuilds its size and pixels. The file is laid out as a header of four ints followed by the raw
 * pixel bytes. The writing side here sets the exact byte order the loader has to accept.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageIOTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Writes the raw draft format: magic, width, height, config ordinal, then the pixel bytes. */
    @Test
    public void readsTheRawDraftFormat() throws Exception {
        // A 3×2 bitmap with two coloured pixels at opposite corners, so a swap of width and height
        // or a wrong row stride would move a colour and fail the checks.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(2, 1, Color.BLUE);
        File file = temp.newFile("raw");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            // DataOutputStream writes each int big-endian, so the reader must decode all four
            // header ints in that byte order.
            out.writeInt(777142615);
            out.writeInt(3);
            out.writeInt(2);
            out.writeInt(Bitmap.Config.ARGB_8888.ordinal());
            // Buffer size is rowBytes × 2 rows; using rowBytes instead of width × 4 keeps any row
            // padding the bitmap has, which the loader must skip the same way.
            byte[] pixels = new byte[bitmap.getRowBytes() * 2];
            bitmap.copyPixelsToBuffer(ByteBuffer.wrap(pixels));
            out.write(pixels);
        }

        Bitmap read = ImageIO.loadBitmap(file.getPath());

        assertEquals(3, read.getWidth());
        assertEquals(2, read.getHeight());
        assertEquals(Color.RED, read.getPixel(0, 0));
        assertEquals(Color.BLUE, read.getPixel(2, 1));
    }
}
