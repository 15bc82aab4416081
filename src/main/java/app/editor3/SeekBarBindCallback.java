/*
 * Splits on whether the tapped entry is already selected, with no color or gradient split and no
 * transparency check, so any selected entry opens the slider. Other taps deselect the indicator
 * and hand the overlay, adapter, position and seek bar to a SeekBarUpdater run through the panel's
 * runWithUpdate.
 */
package app.editor3;

import android.view.View;

import app.media.EditorSession;
import app.layer.TextOverlay;
import com.solsavex.addtext.ui.EditorSeekBar;

/**
 * Handles color list clicks: a selected color opens its slider, any other item is applied to the overlay.
 * */
public final class SeekBarBindCallback implements TextToolsPanel.TextValueListener {
    public final TextToolsPanel owner;
    public final EditorSeekBar seeker;
    public final ColorListAdapter adapter;
    public final View indicator;
    public final View container;

    public SeekBarBindCallback(TextToolsPanel owner,
                             ColorListAdapter adapter,
                             View container,
                             EditorSeekBar seeker,
                             View indicator
    ) {
        this.owner = owner;
        this.adapter = adapter;
        this.container = container;
        this.seeker = seeker;
        this.indicator = indicator;
    }

    @Override
    public final void onValueChanged(TextOverlay ov, int position) {
        TextToolsPanel owner = this.owner;
        ColorListAdapter adapter = this.adapter;
        if (adapter.isSelected(position)) {
            // The slider starts at the entry's color and reports changes through an
            // OverlayValueCallback bound to the overlay and the seek bar.
            View sliderContainer = ColorSliderFactory.create(adapter.getColor(position),
                    container.getContext(),
                    new OverlayValueCallback(owner, ov, seeker, 1));
            ((EditorSession) owner.host).setViewVisibility(sliderContainer, true);
        } else {
            indicator.setSelected(false);
            owner.runWithUpdate(ov, new SeekBarUpdater(owner, ov, adapter, position, seeker));
        }
    }
}
