package app.editor2;

import app.background.render.ColorBackground;
import app.font.ColorPickerHelper;
import app.util.MutableValue;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;

/**
 * Color listener for the eyedropper and color picker: snapshots once, then applies the color.
 */
public final class ScaleChangeListener implements ColorPickerHelper.ColorChangeListener {
    public final BackgroundToolPanel host;
    public final MutableValue lock;

    public ScaleChangeListener(BackgroundToolPanel backgroundToolPanel, MutableValue mutableValue) {
        this.host = backgroundToolPanel;
        this.lock = mutableValue;
    }

    @Override
    public final void showColor(int color, boolean changed) {
        BackgroundToolPanel backgroundToolPanel = this.host;
        // The first call flips the shared flag and pushes the undo snapshot; later calls skip it.
        if (!((Boolean) this.lock.value)) {
            this.lock.value = Boolean.TRUE;
            backgroundToolPanel.pushSnapshot();
        }
        VideoBaseGlSurfaceView videoBaseGlSurfaceView = backgroundToolPanel.videoView;
        // When changed is true, the color only applies if the current source is already a
        // ColorBackground; when changed is false it always applies, with the second argument true.
        if ((videoBaseGlSurfaceView.renderer.sourceRenderer instanceof ColorBackground) || !changed) {
            videoBaseGlSurfaceView.showBackgroundColor(color, !changed);
        }
    }
}
