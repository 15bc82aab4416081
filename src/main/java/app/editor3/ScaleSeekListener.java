/*
 * Turns seek-bar movement into a horizontal shadow offset on the selected text overlay. It then
 * turns glow on and notifies the overlay's change listener.
 */
package app.editor3;

import app.editor.panel.ControlsBar;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import app.util.ColorUtils;
import com.solsavex.addtext.ui.DefaultSeekBarListener;

public final class ScaleSeekListener extends DefaultSeekBarListener {
    public final ColorPanelController owner;
    public final ControlsBar editor;

    public ScaleSeekListener(ColorPanelController owner, ControlsBar editor) { this.owner = owner; this.editor = editor; }

    @Override
    public final void onValueChanged(int delta, int progress) {
        TextOverlay selectedText = ((EditorSession) this.editor).editor.getSelectedText();
        if (selectedText != null) {
            // While no shadow is set, the colour list scrolls to the shadow colour with its alpha
            // removed.
            if (!selectedText.style.hasShadow) {
                TextToolsPanel.scrollToColor(owner.colorList, ColorUtils.stripAlpha(selectedText.style.shadowColor));
            }
            TextOverlayStyle textProperties = selectedText.style;
            // The first argument is divided by both scale factors before it is added: 10 with
            // scaleX 2 and size scaleX 2.5 adds 2.
            textProperties.shadowOffsetX = (delta / (selectedText.transformState.scaleX * selectedText.transformState.size.scaleX)) + textProperties.shadowOffsetX;
            selectedText.setGlowEnabled(true);
            OverlayLayer.ChangeCallback listener = selectedText.changeListener;
            // The change listener may be null, and it is notified only when set.
            if (listener != null) { listener.onChanged(); }
        }
    }
}
