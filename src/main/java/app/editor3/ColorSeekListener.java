/*
 * Seek bar listener that copies the slider value into the value label and into the color state's
 * alpha, then refreshes the width bar. The layer's default state is disabled for the whole drag
 * and enabled again once tracking stops.
 */
package app.editor3;

import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import com.solsavex.addtext.ui.DefaultSeekBarListener;
import com.solsavex.addtext.ui.EditorSeekBar;

public final class ColorSeekListener extends DefaultSeekBarListener {

    public final ControlCache.Controls views;
    public final ControlCache.ColorState settings;
    public final OverlayLayer project;

    public ColorSeekListener(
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

        // The label shows the raw slider value progress; delta is not used here.
        v.valueText.setText(String.valueOf(progress));

        // The alpha is stored as the raw progress, with no scaling to another range.
        this.settings.alpha = progress;

        // Refresh dependent view

        EditorSeekBar bar = v.widthBar;
        bar.applyProgress(bar.getProgress(), true);

        // Disable interactivity during scrubbing
        this.project.defaultState.enabled = false;
    }

    @Override
    public void onTrackingStopped() {
        // Sets the flag back to true after each value change during the drag has cleared it.
        this.project.defaultState.enabled = true;
    }
}
