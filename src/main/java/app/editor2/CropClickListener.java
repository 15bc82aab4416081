/*
 * Routes four kinds of click to four targets. Kind 0 confirms a crop: it converts the
 * CropAreaView's rectangle into scale and translation fractions of the inset video rectangle,
 * removes the crop view and its pending render callback, and passes a CropParams to the crop
 * listener. Kind 1 gathers checked font positions and runs nz0 on a background executor, with
 * completion delivered on the main thread. Kind 2 steps a seek bar up by one, and the default
 * opens a CropTool when no tool is active.
 */
package app.editor2;

import android.graphics.RectF;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;

import com.velvavo.photo.ImageEditorActivity;
import com.google.android.gms.internal.ads.nz0;
import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;
import com.media.lib.transcoder.CropAreaView;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.text.photoeditor.R;

import app.background.render.PreviewRenderer;
import app.crashreport.Crashlytics;
import app.crop.CropResultHandler;
import app.editor3.FontDownloadFragment;
import app.editor5.EditorToolbar;
import app.font.AnalyticsLogger;
import app.media.EditorTool;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

public final class CropClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public CropClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                CropTool panel = (CropTool) target;
                RectF rect = panel.glView.getVideoPixelRect();
                // Shrinks rect by the same insetScale that createCropArea used, so both work in
                // the same video space.
                panel.insetByScale(rect);
                CropAreaView cropView = panel.cropArea;
                float left = cropView.getCropLeft();
                float top = panel.cropArea.getCropTop();
                float right = panel.cropArea.getCropRight();
                float bottom = panel.cropArea.getCropBottom();
                float cx = panel.cropArea.getCropCenterX();
                float cy = panel.cropArea.getCropCenterY();
                float ratio = panel.cropArea.getAspectRatio();
                float vw = rect.width();
                float vh = rect.height();
                // Crop size as a fraction of the video: a crop 460 px wide on a 920 px video gives
                // scaleX 0.5.
                float scaleX = cropView.getCropWidth() / vw;
                float scaleY = cropView.getCropHeight() / vh;
                float translateX = (cropView.getCropLeft() - panel.padding) / vw;
                // Vertical offset is measured from the bottom as a fraction of height: with vh
                // 1000, padding 20 and crop bottom 820 this gives (1000 - 800) / 1000 = 0.2.
                // createCropArea inverts this to rebuild the same bottom edge.
                float translateY = (vh - (cropView.getCropBottom() - panel.padding)) / vh;
                RectF original = new RectF();
                // Copied into a new RectF before the crop view is detached below.
                original.set(cropView.cropRect);
                float aspect = panel.cropArea.getLockAspectRatio();
                panel.container.removeView(cropView);
                // Removing the callback stops the GL view from rebuilding the crop area after it
                // has been confirmed.
                panel.glView.pendingEvents.remove(panel.renderCallback);
                panel.cropArea = null;
                if (panel.cropListener != null) {
                    MediaData video = panel.media;
                    boolean isToRight = false;
                    // The horizontal flip of any earlier crop is carried into the new params; a
                    // media without a crop gives false.
                    if (video.getCrop() != null && video.getCrop().flipH)
                        isToRight = true;
                    CropParams params = new CropParams(scaleX, scaleY, translateX, translateY, original, aspect, isToRight);
                    ((CropResultHandler) panel.cropListener).onCropResult(params);
                }
                return;
            }
            case 1: {
                FontDownloadFragment panel = (FontDownloadFragment) target;
                panel.loadingView.setVisibility(View.VISIBLE);
                SparseBooleanArray array = panel.adapter.checkedPositions;
                // One id per key in the checked-position array, in its key order.
                int[] selectedIds = new int[array.size()];
                for (int i = 0; i < array.size(); i++) {
                    selectedIds[i] = array.keyAt(i);
                }
                nz0 call = new nz0(panel, selectedIds);
                // Tasks.call runs nz0 on the fragment's executor; FontImportDoneListener is called
                // on the main thread when the task finishes, whether it succeeds or fails.
                Tasks.call(FontDownloadFragment.executor, call).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new FontImportDoneListener(panel));
                return;
            }
            case 2: {
                EditorSeekBar seek = (EditorSeekBar) target;
                // After the progress changes, the delegate is told that tracking stopped, as it
                // would be after a drag.
                seek.setProgress(seek.getProgress() + 1);
                if (seek.delegate != null) {
                    seek.delegate.onTrackingStopped();
                }
                return;
            }
            default: {
                EditorToolbar toolbar = (EditorToolbar) target;
                // Opening is skipped while another tool is active.
                if (toolbar.activeTool == null) {
                    MediaData currentMedia = toolbar.project.getCurrentMedia();
                    if (currentMedia == null) {
                        Crashlytics.getInstance().recordException(new RuntimeException("Current Media is null: crop"));
                        return;
                    }
                    AnalyticsLogger.logItemEvent("tool_open", "crop");
                    // Set to 0.92, the same value as CropTool's insetScale.
                    PreviewRenderer.defaultScale = 0.92F;
                    CropTool cropPanel = new CropTool(toolbar.host, currentMedia, (FrameLayout) toolbar.host.activity.findViewById(R.id.gl_view_container));
                    toolbar.activeTool = cropPanel;
                    ((ImageEditorActivity) toolbar.editor).showToolPanel(EditorTool.CROP, cropPanel);
                    // cropListener is assigned only after createCropArea, which does not read it.
                    cropPanel.createCropArea();
                    cropPanel.cropListener = new CropResultHandler(toolbar, currentMedia);
                }
                return;
            }
        }
    }
}
