/*
 * Builds a CropTool on a bare ImageEditorActivity whose video view reports an 800x600 surface. It
 * checks where the crop area is placed and how large it is. It then clicks the aspect-ratio
 * buttons of the inflated crop overlay to lock the ratio to 4:5 and free it again. Each click is
 * followed by 500 ms of main-looper time before the area is read, so that work the click posted
 * has run.
 */
package app.editor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.MediaData;
import com.media.lib.transcoder.CropAreaView;
import com.text.photoeditor.R;
import com.velvavo.photo.ImageEditorActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The crop tool's area and its aspect-ratio buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CropToolTest {

    @Test
    public void ratioButtonsLockAndResizeTheCropArea() {
        Context context = RuntimeEnvironment.getApplication();
        // The activity is made with new rather than through Robolectric; only the fields the tool
        // reads are set.
        ImageEditorActivity activity = new ImageEditorActivity();
        activity.videoView = new VideoBaseGlSurfaceView(context, null);
        activity.videoView.renderer.surfaceWidth = 800;
        activity.videoView.renderer.surfaceHeight = 600;
        FrameLayout container = new FrameLayout(context);
        CropTool tool = new CropTool(new ImageEditorActivity.EditorHost(activity),
                new MediaData("file:///a.jpg", 0, null, null), container);
        // Building the tool queues its render callback on the view's pending events.
        assertTrue(activity.videoView.pendingEvents.contains(tool.renderCallback));
        tool.createCropArea();
        CropAreaView area = tool.cropArea;
        assertSame(container, area.getParent());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) area.getLayoutParams();
        // 0.92 of the 800x600 picture, plus the touch padding on each side.
        assertEquals(736 + 2 * tool.padding, lp.width);
        area.measure(View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY));
        area.layout(0, 0, lp.width, lp.height);
        // 736 / 552 is about 1.333, the ratio of the 800x600 picture.
        assertEquals(736f / 552f, area.getAspectRatio(), 0.01f);

        View overlay = LayoutInflater.from(new ContextThemeWrapper(context, R.style.AppTheme))
                .inflate(R.layout.img_crop_bottom_ui, null);
        tool.setOverlayView(overlay);
        View fourByFive = overlay.findViewById(R.id._4x5);
        fourByFive.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // 4:5 gives 0.8; the height stays at 552, so the width becomes 0.8 × 552 = 441.6.
        assertEquals(0.8f, area.getLockAspectRatio(), 0f);
        assertEquals(0.8f, area.getAspectRatio(), 0.01f);
        assertEquals(552f, area.getCropHeight(), 0.5f);
        assertTrue(fourByFive.isSelected());

        // Free unlocks the ratio but keeps the rectangle.
        View free = overlay.findViewById(R.id._free);
        free.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A lock value of -1 means unlocked, while the 0.8 rectangle is kept.
        assertEquals(-1f, area.getLockAspectRatio(), 0f);
        assertEquals(0.8f, area.getAspectRatio(), 0.01f);
        assertTrue(free.isSelected());
        // Selection moves from the 4:5 button to the free button.
        assertTrue(!fourByFive.isSelected());
    }
}
