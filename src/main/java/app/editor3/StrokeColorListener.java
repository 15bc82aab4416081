package app.editor3;

import android.view.View;
import android.widget.ImageView;

import app.layer.TextOverlay;
import app.list.BaseListAdapter;
import app.media.EditorSession;
import com.solsavex.addtext.ui.EditorSeekBar;

/**
 * Stroke color list of the stroke tool: a selected color tapped again opens its tone panel, any
 * other color becomes the stroke of the whole text at the width of the bar.
 */
public final class StrokeColorListener implements TextToolsPanel.TextValueListener {
    public final TextToolsPanel owner;
    public final ColorListAdapter adapter;
    public final View container;
    public final EditorSeekBar widthBar;
    public final ImageView toggle;

    public StrokeColorListener(TextToolsPanel owner, ColorListAdapter adapter, View container, EditorSeekBar widthBar, ImageView toggle) {
        this.owner = owner;
        this.adapter = adapter;
        this.container = container;
        this.widthBar = widthBar;
        this.toggle = toggle;
    }

    @Override
    public final void onValueChanged(final TextOverlay overlay, int position) {
        // A second tap on the selected color opens its tone panel instead of applying it again.
        // Each tone picked there uses the bar's width as it is at pick time.
        if (adapter.isSelected(position)) {
            View sliderContainer = ColorSliderFactory.create(adapter.getColor(position), container.getContext(),
                    new BaseListAdapter.SelectionListener() {
                        @Override
                        public void onSelect(int color) {
                            owner.applySpanValue(overlay, color, widthBar.getProgress());
                        }
                    });
            ((EditorSession) owner.host).setViewVisibility(sliderContainer, true);
        } else {
            // A stroke color turns the "no stroke" toggle off.
            toggle.setSelected(false);
            // Applies over the whole text with the bar's current width, so a width change made
            // since the last tap takes effect too.
            owner.applySpanValue(overlay, adapter.getColor(position), widthBar.getProgress());
        }
    }
}
