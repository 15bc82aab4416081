/*
 * Applies the seek bar progress as the alpha of every character's highlight color in the current
 * text overlay. If no character has a color yet, the whole text is first marked black. Each
 * colored entry then gets its alpha from the progress and the set rebuilds its ranges. After that
 * the overlay applies its background spans again, redoes its layout and redraws, and the label
 * shows the progress as a percentage.
 */
package app.editor3;

import android.view.View;
import android.widget.TextView;

import app.layer.ColorSpanSet;
import app.media.EditorSession;
import app.util.ColorUtils;

import com.solsavex.addtext.ui.DefaultSeekBarListener;

import java.util.ArrayList;

public final class OpacitySliderListener extends DefaultSeekBarListener {
    public final TextToolsPanel host;

    public final TextView label;
    public final View indicator;

    public OpacitySliderListener(TextToolsPanel t, TextView c, View b) {
        host = t;
        label = c;
        indicator = b;
    }

    @Override
    public void onValueChanged(int delta, int progress) {
        var layer = ((EditorSession) host.host).editor.getTextOverlay();
        if (layer != null) {
            int length = layer.text.length();
            ColorSpanSet spans = layer.style.highlightColor;
            int index = 0;
            // When no character has its own color yet, start from black for the whole text.
            while (true) {
                if (index >= length) {
                    layer.style.highlightColor.markRange(0, length, -16777216);
                    break;
                }
                // Integer.MIN_VALUE marks a character with no color of its own; the first entry
                // that is not the marker ends the scan without marking.
                if (!Integer.valueOf(Integer.MIN_VALUE).equals(spans.values.get(index))) {
                    break;
                }
                index++;
            }
            ColorSpanSet spanSet = layer.style.highlightColor;
            // end becomes the text length and length is reused as the loop index, starting at 0.
            int end;
            if (length < 0) {
                end = 0;
            } else {
                end = length;
                length = 0;
            }
            // The update runs only when the span list covers the whole text and the text is not
            // empty; for empty text no alpha is changed and no ranges are rebuilt.
            if (length >= 0 && length < spanSet.values.size() && end <= spanSet.values.size() && end >= 1) {
                for (; length < end; length++) {
                    // Entries still holding the marker are left alone, so only real colors are
                    // passed through withAlpha with the progress.
                    if (!Integer.valueOf(Integer.MIN_VALUE).equals(spanSet.values.get(length))) {
                        ArrayList colors = spanSet.values;
                        colors.set(length, ColorUtils.withAlpha(progress, (Integer) colors.get(length)));
                    }
                }
                // The ranges are rebuilt from the edited values so the background spans applied
                // next use the new colors.
                spanSet.rebuildRanges();
            }
            layer.applyBackgroundSpans();
            layer.refreshLayout();
            layer.invalidateAll();
            // The label shows a plain percentage: 255 gives 100 and 64 gives 25.
            var val = 100 * progress / 255;
            label.setText(val + "");
            indicator.setSelected(false);
        }
    }
}
