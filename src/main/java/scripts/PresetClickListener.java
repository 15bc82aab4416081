package scripts;

import android.view.View;

import app.editor3.TextToolsPanel;
import app.history.Dispatcher;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import editor.overlay.TransformTool;

/**
 * Third perspective preset of the text tools (kind 1): the selected text's free-transform quad is
 * rebuilt from its rectangle and its bottom edge is stretched, as one undo step.
 */
public final class PresetClickListener implements View.OnClickListener {
    public final int kind;
    public final TextToolsPanel panel;

    public PresetClickListener(int kind, TextToolsPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // The panel's host must be an EditorSession, or the cast throws.
        EditorSession session = (EditorSession) panel.host;
        OverlayLayer selected = session.editor.getSelectedText();
        // Without a selected text in free-transform state, the click does nothing.
        if (selected != null && selected.state instanceof TransformTool) {
            TransformTool tool = (TransformTool) selected.state;
            // The change begins before either edit and is committed after both, so one undo
            // restores the quad as it was before the reset and the stretch.
            Dispatcher dispatcher = session.history.beginChange(selected);
            tool.resetHandles();
            tool.adjustBottomEdge();
            dispatcher.commit(selected);
        }
    }
}
