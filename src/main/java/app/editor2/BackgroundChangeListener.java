/*
 * Keeps the project's media data in step with background edits made in the GL view. Each change
 * first sets the check box's enabled state from whether the renderer has a source renderer, then
 * copies a non-null background and a non-null position transform into the current MediaData.
 */
package app.editor2;

import android.widget.CheckBox;

import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;

public final class BackgroundChangeListener implements VideoBaseGlSurfaceView.BackgroundChangeListener {
    public final BackgroundToolPanel host;
    public final CheckBox enabledCheck;

    public BackgroundChangeListener(BackgroundToolPanel backgroundToolPanel, CheckBox checkBox) {
        this.host = backgroundToolPanel;
        this.enabledCheck = checkBox;
    }

    public final void onBackgroundChanged(VideoBackground videoBackground, float[] positionTransform) {
        BackgroundToolPanel backgroundToolPanel = this.host;
        boolean hasSource = backgroundToolPanel.videoView.renderer.sourceRenderer != null;
        // The check box is updated even when there is no media data, so it tracks the view alone.
        this.enabledCheck.setEnabled(hasSource);
        MediaData data = backgroundToolPanel.projectHolder.getData();
        if (data != null) {
            if (videoBackground != null) {
                // Null arguments leave the matching stored value unchanged rather than clearing
                // it.
                data.setBackground(videoBackground);
            }
            if (positionTransform != null) {
                data.setPositionTransform(positionTransform);
            }
        }
    }
}
