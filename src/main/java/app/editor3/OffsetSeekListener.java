package app.editor3;

import app.editor.panel.ControlsBar;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import com.solsavex.addtext.ui.DefaultSeekBarListener;
import app.util.ColorUtils;

/**
 * Shadow Y offset bar: adds drag deltas to the selected text's shadow Y offset in the text's own
 * unscaled units and turns the glow on. The bar is inverted, so raising it moves the shadow up.
 */
public final class OffsetSeekListener extends DefaultSeekBarListener {
    public final ColorPanelController owner;
    public final ControlsBar editor;

    public OffsetSeekListener(ColorPanelController owner, ControlsBar editor) {
        this.owner = owner;
        this.editor = editor;
    }

    @Override
    public final void onValueChanged(int delta, int progress) {
        TextOverlay selectedText = ((EditorSession) this.editor).editor.getSelectedText();
        if (selectedText != null) {
            // With the shadow off, the color list is first scrolled to the current shadow color
            // without alpha.
            if (!selectedText.style.hasShadow) {
                TextToolsPanel.scrollToColor(owner.colorList, ColorUtils.stripAlpha(selectedText.style.shadowColor));
            }
            TextOverlayStyle textProperties = selectedText.style;
            // Dividing by the text's total Y scale keeps the offset unscaled: delta 30 at scaleY 2
            // and size scale 1.5 moves it by 10. Subtracting inverts the bar.
            textProperties.shadowOffsetY = textProperties.shadowOffsetY - (delta / (selectedText.transformState.scaleY * selectedText.transformState.size.scaleY));
            // Dragging always turns the glow on, so the shadow shows even if it was off.
            selectedText.setGlowEnabled(true);
            OverlayLayer.ChangeCallback listener = selectedText.changeListener;
            // With no listener, the offset change stays applied but nobody is told.
            if (listener != null) {
                listener.onChanged();
            }
        }
    }
}
