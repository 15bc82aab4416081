package app.editor3;

import android.text.Layout;
import android.view.View;

import app.editor.panel.TextTool;
import app.layer.TextOverlay;
import app.media.EditorSession;

/**
 * Alignment button of the font tool: each click moves the selected text's alignment on, from
 * normal to center to opposite and back to normal, as one undo step, and updates the button's
 * icon.
 */
public final class AlignClickListener implements View.OnClickListener {
    public final int kind;
    public final TextToolsPanel panel;
    public final View button;

    public AlignClickListener(int kind, TextToolsPanel panel, View button) {
        this.kind = kind;
        this.panel = panel;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        final TextOverlay text = ((EditorSession) panel.host).editor.getSelectedText();
        // With nothing selected, no undo step is made and the icon is not changed.
        if (text == null) {
            return;
        }
        // Run through runWithUpdate so the whole switch is recorded as one undo step.
        panel.runWithUpdate(text, new Runnable() {
            @Override
            public void run() {
                Layout.Alignment next;
                switch (text.style.layoutAlign) {
                    case ALIGN_NORMAL:
                        next = Layout.Alignment.ALIGN_CENTER;
                        break;
                    case ALIGN_CENTER:
                        next = Layout.Alignment.ALIGN_OPPOSITE;
                        break;
                    // ALIGN_OPPOSITE, and any other value, wraps back to ALIGN_NORMAL, so three
                    // clicks return to the start.
                    default:
                        next = Layout.Alignment.ALIGN_NORMAL;
                        break;
                }
                text.style.layoutAlign = next;
                // The text's layout is rebuilt so the new alignment takes effect.
                text.refreshLayout();
            }
        });
        // Refreshed after the change so the button's icon shows the new alignment.
        panel.refreshToolState(TextTool.FORMAT, text);
    }
}
