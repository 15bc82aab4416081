package app.editor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import app.color.GestureTracker;
import app.core.App;
import app.editor3.ValueCallback2;
import app.editor4.AppContext;
import app.graphics.IconDrawable;
import app.layer.Layer;
import app.layer.LifeSpan;
import app.media.FontEditSession;
import app.touch.HostAdapter;
import app.touch.TouchSurface;
import app.util.MutableValue;
import com.velvavo.photo.ImageEditorActivity;
import com.velvavo.photo.MainActivity;
import com.media.lib.editorextra.OverlayParentView;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.solsavex.addtext.ui.DetachCleanupListener;
import com.solsavex.addtext.ui.SyntheticTouchDriver;
import com.solsavex.addtext.ui.TouchOverlayHost;
import com.solsavex.addtext.ui.editor.LayerEditor;
import com.solsavex.addtext.ui.editor.PositionControls;
import com.text.photoeditor.R;

/**
 * Multi-purpose result callback; kind decides the meaning of both target and the result object.
 */
public final class OverlayResultCallback implements ValueCallback2, VideoBaseGlSurfaceView.FrameCallback, MainActivity.ResultListener {
    public final int kind;
    public final Object target;

    public OverlayResultCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void onResult(Object obj) {
        switch (this.kind) {
            // Eyedropper: shows the captured frame bitmap in a touch overlay with a target marker
            // that starts at the bitmap's centre, using the centre pixel as the initial color.
            case 0: {
                Bitmap bitmap = (Bitmap) obj;
                BackgroundToolPanel panel = (BackgroundToolPanel) this.target;
                OverlayParentView overlayParent = ((ImageEditorActivity.EditorHost) panel.editorHost).activity.overlayParent;
                // Clears earlier overlays first so only one eyedropper surface exists at a time.
                overlayParent.removeAllViews();
                Context context = AppContext.context;
                TouchOverlayHost overlayHost = new TouchOverlayHost();
                IconDrawable icon = IconDrawable.create(context.getResources(), R.drawable.ic_target, null);
                GestureTracker tracker = new GestureTracker(icon, new HostAdapter(overlayHost));
                overlayHost.tracker = tracker;
                // Shared flag so ScaleChangeListener pushes only one undo snapshot per eyedropper
                // session, however many colors are picked.
                MutableValue firstChange = new MutableValue(Boolean.FALSE);
                ScaleChangeListener colorListener = new ScaleChangeListener(panel, firstChange);
                // prepare runs before the bitmap and active flag are set, so it cannot rely on
                // them.
                overlayHost.prepare();
                overlayHost.bitmap = bitmap;
                overlayHost.active = true;
                float centerX = bitmap.getWidth() / 2.0F;
                float centerY = overlayHost.bitmap.getHeight() / 2.0F;
                tracker.position.set(centerX, centerY);
                Bitmap source = overlayHost.bitmap;
                tracker.color = source.getPixel(source.getWidth() / 2, overlayHost.bitmap.getHeight() / 2);
                overlayHost.colorListener = colorListener;
                int height = bitmap.getHeight();
                App app = App.instance;
                (overlayHost.surface = new TouchSurface(overlayHost, app)).setWillNotDraw(false);
                // This tag appears to mark the surface as one the overlay parent should not close
                // automatically.
                overlayHost.surface.setTag("don_t_close");
                // Full parent width (-1 is MATCH_PARENT) and exactly the bitmap's height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, height);
                overlayHost.surface.setLayoutParams(params);
                overlayHost.surface.setTouchObserver(new SyntheticTouchDriver(overlayHost));
                // Lets the host release its resources when the surface is detached.
                overlayHost.surface.addOnAttachStateChangeListener(new DetachCleanupListener(overlayHost));
                overlayParent.addAnimatedView(overlayHost.surface, false);
                return;
            }
            case 1: {
                ((int[]) this.target)[1] = (Integer) obj;
                return;
            }
            default: {
                LifeSpan lifeSpan = (LifeSpan) obj;
                LayerEditor.Listener listener = ((FontEditSession) ((PositionControls) this.target).owner).editor.listener;
                return;
            }
        }
    }

    /**
     * Always uses kind 3, which onResult handles in its default branch; the layer argument is not
     * stored.
     */
    public OverlayResultCallback(PositionControls positionControls, Layer layer) {
        this.kind = 3;
        this.target = positionControls;
    }
}
