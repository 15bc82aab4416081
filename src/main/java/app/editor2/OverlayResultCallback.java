/*
 * Receives results for several callers, chosen by kind. Kind 0 takes a captured frame and builds
 * an eyedropper overlay: a touch view showing the bitmap with a target icon at its center, whose
 * color changes go to a ScaleChangeListener for the background panel. Kind 1 writes an Integer
 * into the target int array. Other kinds cast the value to LifeSpan and read the editor's
 * listener. The second constructor builds kind 3.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import app.ui.GestureTracker;
import app.App;
import app.editor3.ValueCallback2;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import app.layer.OverlayLayer;
import app.layer.LifeSpan;
import app.media.EditorSession;
import app.touch.HostAdapter;
import com.solsavex.addtext.ui.TouchInterceptView;
import app.util.MutableValue;
import com.velvavo.photo.ImageEditorActivity;
import com.velvavo.photo.MainActivity;
import com.media.lib.editorextra.OverlayParentView;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.solsavex.addtext.ui.DetachCleanupListener;
import com.solsavex.addtext.ui.SyntheticTouchDriver;
import com.solsavex.addtext.ui.TouchOverlayHost;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.solsavex.addtext.ui.editor.PositionControls;
import com.text.photoeditor.R;

public final class OverlayResultCallback implements ValueCallback2, VideoBaseGlSurfaceView.Marker, MainActivity.RecentsListener {
    public final int kind;
    public final Object target;
    /** Kind 2: the GL view whose renderer holds this callback. */
    public final Object surfaceView;

    public OverlayResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        // Both fields hold the same object when this constructor is used.
        this.surfaceView = target;
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 0: {
                Bitmap bitmap = (Bitmap) value;
                BackgroundToolPanel panel = (BackgroundToolPanel) this.target;
                OverlayParentView overlayParent = panel.editorHost.activity.overlayParent;
                // The overlay parent is cleared so only the new eyedropper view remains.
                overlayParent.removeAllViews();
                Context context = App.context;
                TouchOverlayHost overlayHost = new TouchOverlayHost();
                VectorDrawableCompat icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_target, null);
                GestureTracker tracker = new GestureTracker(icon, new HostAdapter(overlayHost));
                overlayHost.tracker = tracker;
                // Starts false so ScaleChangeListener pushes one undo snapshot on the first color
                // change only.
                MutableValue firstChange = new MutableValue(Boolean.FALSE);
                ScaleChangeListener colorListener = new ScaleChangeListener(panel, firstChange);
                // Any earlier snapshot is released before the new bitmap and active flag are set.
                overlayHost.releaseSnapshot();
                overlayHost.snapshot = bitmap;
                overlayHost.snapshotActive = true;
                float centerX = bitmap.getWidth() / 2.0F;
                float centerY = overlayHost.snapshot.getHeight() / 2.0F;
                tracker.position.set(centerX, centerY);
                Bitmap source = overlayHost.snapshot;
                // The starting color is the center pixel, for a 200 by 100 bitmap pixel (100, 50),
                // matching the tracker position set above.
                tracker.color = source.getPixel(source.getWidth() / 2, overlayHost.snapshot.getHeight() / 2);
                overlayHost.callback = colorListener;
                int height = bitmap.getHeight();
                App app = App.instance;
                (overlayHost.view = new TouchInterceptView(overlayHost, app)).setWillNotDraw(false);
                overlayHost.view.setTag("don_t_close");
                // -1 is LayoutParams.MATCH_PARENT, so the view spans the parent's width and takes
                // the bitmap's height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height);
                overlayHost.view.setLayoutParams(params);
                overlayHost.view.setTouchObserver(new SyntheticTouchDriver(overlayHost));
                // Cleanup is tied to the view being detached from the window.
                overlayHost.view.addOnAttachStateChangeListener(new DetachCleanupListener(overlayHost));
                overlayParent.addAnimatedView(overlayHost.view, false);
                return;
            }
            case 1: {
                ((int[]) this.target)[1] = (Integer) value;
                return;
            }
            default: {
                LifeSpan lifeSpan = (LifeSpan) value;
                OverlayController.Marker listener = ((EditorSession) ((PositionControls) this.target).owner).editor.listener;
                return;
            }
        }
    }

    /**
     * Builds kind 3 with no surface view; the layer argument is not stored.
     */
    public OverlayResultCallback(PositionControls positionControls, OverlayLayer layer) {
        this.kind = 3;
        this.target = positionControls;
        this.surfaceView = null;
    }
}
