/*
 * Drives the crop screen with real touch events under native graphics. A two-colour PNG is written
 * to a temporary folder and picked as a photo, which brings up the crop fragment. The test then
 * drags the crop frame and reads the result back from the photo overlay. Drag points come from
 * mapping the image's 64×48 bounds through the crop view's image matrix, so they land on the frame
 * whatever scale the view picked. Both tests finish by checking that the fragment tag is gone, so
 * done and cancel each close the screen.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import app.crop.CropFragment;
import app.layer.BitmapItem;
import com.isseiaoki.simplecropview.CropImageView;
import com.text.photoeditor.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** The crop screen that a single added photo opens: its frame is resized and moved, and done crops the overlay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoCropTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Opaque ARGB colours. The picture's left half is RED and its right half BLUE, so one pixel
     * read tells which half a crop kept.
     */
    static final int RED = 0xffff0000, BLUE = 0xff0000ff;

    /**
     * Writes a 64×48 PNG with columns 0–31 red and 32–63 blue, and returns its file URI. PNG is
     * lossless, so the exact colour values survive decoding.
     */
    Uri halves() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(RED);
        for (int x = 32; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                bitmap.setPixel(x, y, BLUE);
            }
        }
        File file = temp.newFile("halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Sends a down at t, a move at t+10 and an up at t+20. All three share the same down time, so
     * the crop view reads them as one drag from (x, y) to (toX, toY).
     */
    static void drag(CropImageView view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void frameResizedAndMovedCropsThePhotoOverlay() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        // Request code 100 with one picked photo adds it as the only overlay, read as index 0
        // below.
        editor.onActivityResult(100, Activity.RESULT_OK, AddPhotoTest.picked(halves()));
        Launch.settle();
        BitmapItem photo = (BitmapItem) Editors.overlays(editor).get(0);
        // The fragment is found by its tag, the same tag whose absence later shows that the screen
        // closed.
        CropFragment crop = (CropFragment) editor.getSupportFragmentManager().findFragmentByTag("CROP_FRAGMENT");
        CropImageView view = crop.cropView;
        // The image bounds in bitmap pixels are mapped into view pixels, and half is the on-screen
        // width of one colour half. For example, at a view scale of 5, shown is 320 wide and half
        // is 160.
        RectF shown = new RectF(0, 0, 64, 48);
        view.getImageMatrix().mapRect(shown);
        float half = shown.width() / 2;

        // The right edge to the middle: the red half; then the frame moved right: the blue half.
        drag(view, shown.right, shown.centerY(), shown.right - half, shown.centerY());
        // The right edge is dragged in by one half, which leaves the 32 red columns. Column 31 is
        // then the last pixel of the crop, and it is still red.
        assertEquals(RED, view.getCroppedBitmap().getPixel(31, 24));
        // The frame is grabbed a quarter-width in from its left side, inside the frame, and moved
        // right by one half. It now covers columns 32–63.
        drag(view, shown.left + half / 2, shown.centerY(), shown.left + half / 2 + half, shown.centerY());
        editor.findViewById(R.id.btn_done_crop).performClick();
        Launch.settle();

        // After done, the overlay's bitmap holds the crop: 32 wide, the full 48 high, and blue
        // from its first pixel.
        Bitmap cropped = photo.bitmap.bitmap;
        assertEquals(32, cropped.getWidth());
        assertEquals(48, cropped.getHeight());
        assertEquals(BLUE, cropped.getPixel(0, 0));
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("CROP_FRAGMENT"));
    }

    @Test
    public void cancelLeavesThePhotoAsItWas() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        editor.onActivityResult(100, Activity.RESULT_OK, AddPhotoTest.picked(halves()));
        Launch.settle();
        BitmapItem photo = (BitmapItem) Editors.overlays(editor).get(0);
        // Keeps the holder reference so that assertSame can show cancel left the same object in
        // place.
        Object before = photo.bitmap;
        editor.findViewById(R.id.btn_cancel_crop).performClick();
        Launch.settle();

        assertSame(before, photo.bitmap);
        // The bitmap keeps the full 64-pixel width, so nothing was cropped.
        assertEquals(64, photo.bitmap.bitmap.getWidth());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("CROP_FRAGMENT"));
    }
}
