package app.editor3;

import android.view.View;

import app.layer.OverlayLayer;
import app.media.EditorSession;
import editor.overlay.TransformTool;
import app.history.Dispatcher;

public final class ResetStyleClickListener implements View.OnClickListener {

    public final TextToolsPanel holder;

    public ResetStyleClickListener(TextToolsPanel textToolsPanel) {
        this.holder = textToolsPanel;
    }

    @Override
    public final void onClick(View view) {
        EditorSession editorSession = (EditorSession) this.holder.host;
        OverlayLayer selectedText = editorSession.editor.getSelectedText();
        // Only layers in a TransformTool state are reset. The handle reset and the edge adjustment
        // form a single undo step.
        if (selectedText != null && (selectedText.state instanceof TransformTool)) {
            Dispatcher dispatcher = editorSession.history.beginChange(selectedText);
            selectedText.cache.resetHandles();
            ((TransformTool) selectedText.state).adjustOtherEdges();
            dispatcher.commit(selectedText);
        }
    }
}
