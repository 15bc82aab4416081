package app.editor3;

import app.font.ColorPickerHelper;
import app.layer.TextOverlay;
import com.solsavex.addtext.ui.EditorSeekBar;

/**
 * Eyedropper result for the highlight: the picked colour becomes the text background, at the
 * opacity of the panel's alpha bar.
 */
public final class OpenColorCallback implements ColorPickerHelper.ColorChangeListener {
    public final TextToolsPanel panel;
    public final TextOverlay overlay;
    public final EditorSeekBar alphaBar;

    public OpenColorCallback(TextToolsPanel panel, TextOverlay overlay, EditorSeekBar alphaBar) {
        this.panel = panel;
        this.overlay = overlay;
        this.alphaBar = alphaBar;
    }

    @Override
    public void showColor(int color, boolean changed) {
        // The alpha bar is read on each colour change, so the current opacity is used; the changed
        // flag is ignored.
        TextToolsPanel.applyColor(overlay, color, alphaBar.getProgress());
    }
}
