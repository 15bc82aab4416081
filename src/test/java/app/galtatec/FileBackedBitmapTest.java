/*
 * Checks FileBackedBitmap and RawBitmapSaver: the saver writes a four-int header and the pixels to
 * the item's file, creating missing folders on the way, a parcelled item reads its pixels back
 * from that file, a recycled bitmap counts as missing and is reloaded on demand, and with no file
 * nothing is loaded or written.
 */
package app.galtatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Masks and history entries saved to files and loaded back lazily. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class FileBackedBitmapTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rawSaverWritesHeaderAndPixelsThatLoadBackLazily() throws Exception {
        // A 6x4 alpha-only mask, clear except one opaque pixel at (2, 1), so reloading can be
        // checked pixel by pixel.
        Bitmap mask = Bitmap.createBitmap(6, 4, Bitmap.Config.ALPHA_8);
        mask.eraseColor(0);
        mask.setPixel(2, 1, 0xFF000000);
        FileBackedBitmap saved = new FileBackedBitmap();
        saved.bitmap = mask;
        saved.filePath = new File(tmp.getRoot(), "sub/dir/mask").getPath();
        // doInBackground is called directly, so the file is complete when the next line reads it.
        new RawBitmapSaver(saved).doInBackground(new Void[0]);

        try (DataInputStream in = new DataInputStream(new FileInputStream(saved.filePath))) {
            // Header order: a fixed leading int, then width, height and the config's ordinal.
            assertEquals(777142615, in.readInt());
            assertEquals(6, in.readInt());
            assertEquals(4, in.readInt());
            assertEquals(Bitmap.Config.ALPHA_8.ordinal(), in.readInt());
        }

        // Unparcelled, only the path travels; the pixels come back from the file.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        FileBackedBitmap loaded = FileBackedBitmap.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(6, loaded.bitmap.getWidth());
        assertEquals(Bitmap.Config.ALPHA_8, loaded.bitmap.getConfig());
        assertEquals(255, Color.alpha(loaded.bitmap.getPixel(2, 1)));
        // The neighbouring pixel stays clear, showing pixels are restored in place, not only the
        // size.
        assertEquals(0, Color.alpha(loaded.bitmap.getPixel(3, 1)));

        // A recycled bitmap counts as missing and is reloaded lazily.
        loaded.bitmap.recycle();
        assertTrue(loaded.isBitmapMissing());
        loaded.ensureBitmapLoaded();
        assertFalse(loaded.isBitmapMissing());
        assertEquals(255, Color.alpha(loaded.bitmap.getPixel(2, 1)));
    }

    @Test
    public void withoutAFileNothingIsLoadedOrWritten() {
        FileBackedBitmap none = new FileBackedBitmap();
        none.filePath = new File(tmp.getRoot(), "missing").getPath();
        // The file was never written, so loading leaves bitmap null, and saving a null bitmap
        // creates no file.
        none.ensureBitmapLoaded();
        assertNull(none.bitmap);

        new RawBitmapSaver(none).doInBackground(new Void[0]);
        assertFalse(new File(none.filePath).exists());
    }
}
