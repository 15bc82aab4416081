/*
 * Saves a FlipRotateEditorView's rotation and flip through a Parcel and restores them into a new
 * view. It then checks that a bitmap set afterwards comes out with the 90 degree rotation applied.
 */
package com.solsavex.addtext.ui.editor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Flip/rotate image preview: the transform kept across recreation is applied to the full bitmap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FlipRotateEditorViewTest {

    private static FlipRotateEditorView view() {
        return new FlipRotateEditorView(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void restoredTransformIsAppliedToTheFullBitmap() {
        FlipRotateEditorView v = view();
        // The matrix, the rotation field and the flipped field are set separately, and the test
        // sets all three to one consistent state.
        v.getTransformMatrix().setRotate(90f);
        v.rotation = 90;
        v.flipped = true;
        Parcel p = Parcel.obtain();
        v.onSaveInstanceState().writeToParcel(p, 0);
        p.setDataPosition(0);
        // The state is rebuilt through SavedState's CREATOR, as the platform would do after
        // recreation.
        Parcelable state = FlipRotateEditorView.SavedState.CREATOR.createFromParcel(p);
        p.recycle();

        FlipRotateEditorView restored = view();
        restored.onRestoreInstanceState(state);
        assertEquals(90, restored.getRotationAngle());
        assertTrue(restored.flipped);
        // The image is set after the restore, so the saved transform must still apply to it.
        restored.setImage(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        Bitmap out = restored.getTransformedBitmap();
        // A 40 by 20 bitmap turned 90 degrees comes out 20 wide and 40 high.
        assertEquals(20, out.getWidth());
        assertEquals(40, out.getHeight());
    }
}
