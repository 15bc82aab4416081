/*
 * Maps the zoom seek bar to the GL view's zoom while the view and the media data agree on having a
 * background. When they disagree, a progress change rebuilds the preview from the data instead of
 * zooming. Starting a drag pushes one undo snapshot for the whole drag.
 */
package app.editor2;

import android.widget.SeekBar;

import app.editor.command.PreviewUtils;
import app.editor.command.ImageConfig;
import app.editor.SeekBarListener;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoProject;

public final class ZoomSeekListener extends SeekBarListener {
    public final BackgroundToolPanel host;

    public ZoomSeekListener(BackgroundToolPanel backgroundToolPanel) {
        this.host = backgroundToolPanel;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float zoomDelta;
        ImageConfig imageConfig = this.host.projectHolder;
        MediaData data = imageConfig.getData();
        if (data != null) {
            VideoBaseGlSurfaceView videoBaseGlSurfaceView = this.host.videoView;
            boolean viewHasBackground = videoBaseGlSurfaceView.renderer.sourceRenderer != null;
            boolean backgroundsAgree = true;
            // Agreement means both have a background or neither does.
            if (viewHasBackground != (data.rootBackground() != null)) {
                backgroundsAgree = false;
            }
            if (backgroundsAgree) {
                // 50 is the neutral position: the lower half scales down to 0.5x, the upper half up to 3x
                if (progress <= 50) {
                    // Progress 30 gives -10, so the zoom is -10 / 50 + 1 = 0.8; progress 75 gives
                    // 50 and a zoom of 2.0.
                    zoomDelta = ((float) (progress - 50)) * 0.5f;
                } else {
                    zoomDelta = ((float) (progress - 50)) * 2.0f;
                }
                videoBaseGlSurfaceView.setZoom(zoomDelta / 50.0f + 1.0f);
            } else {
                VideoProject videoProject = imageConfig.project;
                // The preview is rebuilt from the data at its index in the project's media list,
                // and no zoom is applied on this change.
                PreviewUtils.apply(data, videoProject.medias().indexOf(data), videoBaseGlSurfaceView, true, true);
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // The snapshot is taken once per drag, not per progress change.
        this.host.pushSnapshot();
    }
}
