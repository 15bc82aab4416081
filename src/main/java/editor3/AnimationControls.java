package editor3;

import android.view.View;

import app.editor3.ExtraToolPanel;
import app.layer.BitmapItem;
import app.media.PreviewEditorSession;

/**
 * The animation tool of the sticker tools: the same enter/exit animation panel as the text tools,
 * shown for the selected sticker.
 */
public final class AnimationControls {
    public final ExtraToolPanel panel;

    public AnimationControls(PreviewEditorSession host) {
        this.panel = new ExtraToolPanel(host);
    }

    /** Wires the tool's view; called once, when the view is inflated. */
    public final void bindViews(View root) {
        panel.bind(root);
    }

    /** Shows the animations of the given sticker. */
    public final void refresh(BitmapItem item) {
        // Nothing happens until the panel has a coordinator; a null sticker leaves the panel as it
        // was.
        if (panel.coordinator != null && item != null) {
            panel.coordinator.applyToLayer(item);
        }
    }
}
