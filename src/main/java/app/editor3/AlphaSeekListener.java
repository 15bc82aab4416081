/*
 * Seek bar listener that shows the slider value in the title label, stores it as the color state's
 * index and refreshes the width bar. The layer's default state stays disabled while the user drags
 * and is enabled again when tracking stops.
 */
package app.editor3;

import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import com.solsavex.addtext.ui.DefaultSeekBarListener;
import com.solsavex.addtext.ui.EditorSeekBar;

public final class AlphaSeekListener extends DefaultSeekBarListener {

    public final ControlCache.Controls views;
    public final ControlCache.ColorState settings;
    public final OverlayLayer project;

    public AlphaSeekListener(
            ControlCache.Controls views,
            ControlCache.ColorState settings,
            TextOverlay project
    ) {
        this.views = views;
        this.settings = settings;
        this.project = project;
    }

    @Override
    public void onValueChanged(int delta, int progress) {
        ControlCache.Controls v = this.views;

        v.titleText.setText(String.valueOf(progress));

        this.settings.index = progress;

        // Refresh dependent view

        EditorSeekBar bar = v.widthBar;
        // Reapplies the width bar's current progress unchanged, so the bar refreshes without
        // moving.
        bar.applyProgress(bar.getProgress(), true);

        this.project.defaultState.enabled = false;
    }

    @Override
    public void onTrackingStopped() {
        this.project.defaultState.enabled = true;
    }
}
