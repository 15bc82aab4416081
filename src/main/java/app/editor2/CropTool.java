/*
 * Drives the crop tool over the GL video view. The constructor registers a callback in the view's
 * pending events that rebuilds the crop area. createCropArea builds a CropAreaView, sizes it to
 * the inset video rectangle plus side padding, and restores any saved crop. Aspect buttons in the
 * overlay go to MultiClickListener, the crop button confirms through CropClickListener, and btn_up
 * calls reset. Confirm and reset both remove the view and the pending callback, then report to
 * cropListener, with params or with null.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.velvavo.photo.ImageEditorActivity;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;
import com.media.lib.transcoder.CropAreaView;
import com.text.photoeditor.R;

import app.crop.CropResultHandler;
import app.util.DensityUtils;
import app.editor4.ViewSlot;
import app.media.ToolSession;

public final class CropTool extends ViewSlot implements ToolSession {

    public final VideoBaseGlSurfaceView glView;
    public final FrameLayout container;
    /**
     * Fraction of the video rect kept by insetByScale; 0.92 trims 4% from each side.
     */
    public final float insetScale;
    public final MediaData media;
    public final EditorRunnable renderCallback;
    /**
     * -1 means no crop area has been built since construction or reset; createCropArea sets it to
     * the saved ratio or to 0.
     */
    public float lockedRatio = -1F;
    public CropAreaView cropArea;
    /**
     * Side padding of the crop view in pixels, taken from getSidePadding after layout; crop
     * coordinates include it, so it is subtracted when converting to video fractions.
     */
    public int padding;
    public View selectedView;
    public CropListener cropListener;

    public CropTool(ImageEditorActivity.EditorHost host, MediaData video, FrameLayout container) {
        this.glView = host.activity.videoView;
        this.container = container;
        this.insetScale = 0.92F;
        this.media = video;
        this.renderCallback = new EditorRunnable(0, this);
        // The callback runs createCropArea each time the GL view processes pending events, until
        // reset or confirm removes it.
        glView.pendingEvents.add(renderCallback);
    }

    @Override
    public void setOverlayView(View view) {
        overlayView = view;
        // One listener instance serves all nine aspect buttons and reads each button's tag.
        View.OnClickListener listener = new MultiClickListener(0, this);
        view.findViewById(R.id._free).setOnClickListener(listener);
        overlayView.findViewById(R.id._1x1).setOnClickListener(listener);
        overlayView.findViewById(R.id._4x5).setOnClickListener(listener);
        overlayView.findViewById(R.id._16x9).setOnClickListener(listener);
        overlayView.findViewById(R.id._9x16).setOnClickListener(listener);
        overlayView.findViewById(R.id._3x4).setOnClickListener(listener);
        overlayView.findViewById(R.id._4x3).setOnClickListener(listener);
        overlayView.findViewById(R.id._2x3).setOnClickListener(listener);
        overlayView.findViewById(R.id._3x2).setOnClickListener(listener);
        // Highlighting needs a ratio, which exists only once createCropArea has run.
        if (lockedRatio != -1F) {
            selectAspectView();
        }
    }

    @Override
    public void setMainView(View view) {
        mainView = view;
        view.findViewById(R.id.crop).setOnClickListener(new CropClickListener(0, this));
        view.findViewById(R.id.btn_up).setOnClickListener(new CropResetClickListener(this));
    }

    @Override
    public void reset() {
        container.removeView(cropArea);
        glView.pendingEvents.remove(renderCallback);
        cropArea = null;
        // Back to the sentinel, so a later setOverlayView does not highlight a button.
        lockedRatio = -1F;
        selectedView = null;
        if (cropListener != null) {
            ((CropResultHandler) cropListener).onCropResult(null);
        }
    }

    public void insetByScale(RectF rect) {
        // Half the trimmed width goes on each side, keeping the rect centered: width 1000 and
        // scale 0.92 give dw = (1000 - 920) / 2 = 40.
        float dw = (rect.width() - rect.width() * insetScale) / 2F;
        float dh = (rect.height() - rect.height() * insetScale) / 2F;
        rect.inset(dw, dh);
    }

    public void selectAspectView() {
        // The tag is matched against Float's string form, so buttons need tags like "1.0"; an
        // unlocked ratio of 0 looks for "0.0".
        String view = "" + (lockedRatio);
        View v = overlayView.findViewWithTag(view);
        if (v != null) {
            selectedView = v;
            v.setSelected(true);
            ViewGroup ll = (ViewGroup) v.getParent();
            int index = ll.indexOfChild(v);
            // Buttons after the fourth may be off screen, so the scroll is posted to run after
            // layout.
            if (index > 3) {
                int btnWidth = DensityUtils.dpToPixels(overlayView.getContext(), 60F);
                overlayView.post(new ScrollCropRunnable(this, btnWidth, index));
            }
        }
    }


    public void createCropArea() {
        // Rebuilding replaces a crop view already placed in the container, so repeated calls leave
        // only one view.
        if (cropArea != null && cropArea.getParent() == container) {
            container.removeView(cropArea);
        }
        CropParams crop = media.getCrop();
        CropAreaView view = new CropAreaView(glView.getContext(), null);
        view.boundsRect = new RectF();
        view.frameRect = new RectF();
        view.startRect = new RectF();
        view.endRect = new RectF();
        view.leftDimRect = new RectF();
        view.topDimRect = new RectF();
        view.rightDimRect = new RectF();
        view.bottomDimRect = new RectF();
        view.cropRect = new RectF();
        view.previousRect = new RectF();
        view.interpolator = new AccelerateDecelerateInterpolator();
        view.snapEnabled = true;
        view.gridVisible = true;
        view.scale = 1F;
        view.frameVisible = true;
        view.dimVisible = true;
        Context ctx = view.getContext();
        view.touchPadding = DensityUtils.dpToPixels(ctx, 16);
        view.minCropSize = DensityUtils.dpToPixels(ctx, 32);
        view.dragMode = CropAreaView.DragMode.NONE;
        view.dimPaint = new Paint();
        view.dimPaint.setColor(-1241513984);
        view.shadowPaint = new Paint();
        view.shadowPaint.setStyle(Paint.Style.FILL);
        view.shadowPaint.setColor(436207616);
        view.shadowPaint.setStrokeWidth(DensityUtils.dpToPixels(ctx, 2));
        view.linePaint = new Paint();
        view.linePaint.setStyle(Paint.Style.FILL);
        view.linePaint.setColor(-1);
        view.linePaint.setStrokeWidth(DensityUtils.dpToPixels(ctx, 1));
        view.handlePaint = new Paint();
        view.handlePaint.setStyle(Paint.Style.FILL);
        view.handlePaint.setColor(-1);
        view.gridPaint = new Paint();
        view.gridPaint.setStyle(Paint.Style.FILL);
        view.gridPaint.setColor(-1291845633);
        view.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        view.clearPaint.setColor(0);
        view.clearPaint.setStyle(Paint.Style.FILL);
        view.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        cropArea = view;
        cropArea.setFrameVisibility(true);
        cropArea.setDimVisibility(true);
        cropArea.updateLayout();
        // Read after updateLayout, which the padding depends on.
        padding = (int) cropArea.getSidePadding();
        RectF videoRect = glView.getVideoPixelRect();
        insetByScale(videoRect);
        CropAreaView target = cropArea;
        // The view spans the inset video rect plus padding on both sides, centered in the
        // container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.round(videoRect.width() + (padding * 2)), Math.round(videoRect.height() + (padding * 2)));
        params.gravity = 17;
        container.addView(target, params);
        if (crop != null && crop.cropRect != null) {
            lockedRatio = crop.lockedAspectRatio;
            cropArea.setLockedAspectRatio(lockedRatio);
            CropAreaView setTarget = cropArea;
            // Inverse of the confirm step in CropClickListener: the fractions are scaled back to
            // pixels, y is measured from the bottom, and padding is added, giving the crop's left
            // and bottom edges.
            float ty = videoRect.height() - (crop.textureTrY * videoRect.height()) + padding;
            float tx = (crop.textureTrX * videoRect.width()) + padding;
            float sx = crop.pictureScaleX * videoRect.width();
            float sy = crop.pictureScaleY * videoRect.height();
            RectF rect = new RectF(tx, ty - sy, tx + sx, ty);
            // An empty computed rect falls back to the saved crop rectangle.
            setTarget.setActualRect(rect.isEmpty() ? crop.cropRect : rect);
        } else {
            lockedRatio = 0;
            // With no saved crop, the ratio is left unlocked (0) and the area starts at the
            // video's own width-to-height ratio.
            cropArea.setActualRect(1.0F * videoRect.width() / videoRect.height());
        }
        if (overlayView != null) {
            selectAspectView();
        }
    }

    /**
     * Holds no methods; callers cast it to CropResultHandler before reporting a result.
     */
    public interface CropListener {
    }
}
