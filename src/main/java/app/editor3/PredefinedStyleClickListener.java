package app.editor3;

import android.view.View;

import app.history.Dispatcher;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import editor.overlay.TransformTool;

/**
 * Fourth perspective preset of the text tools: the selected text's free-transform quad is rebuilt
 * from its rectangle and its sides are drawn in at the top, as one undo step.
 */
public final class PredefinedStyleClickListener implements View.OnClickListener {
    public final TextToolsPanel panel;

    public PredefinedStyleClickListener(TextToolsPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        EditorSession session = (EditorSession) panel.host;
        OverlayLayer selected = session.editor.getSelectedText();
        // Only a selected text whose state is a TransformTool has a quad to reshape. Anything else
        // is left alone, and no undo entry is opened.
        if (selected != null && selected.state instanceof TransformTool) {
            TransformTool tool = (TransformTool) selected.state;
            // The entry copies the layer before the reset, so one undo restores both the handle
            // reset and the side-edge change.
            Dispatcher dispatcher = session.history.beginChange(selected);
            tool.resetHandles();
            tool.adjustSideEdges();
            dispatcher.commit(selected);
        }
    }
}
