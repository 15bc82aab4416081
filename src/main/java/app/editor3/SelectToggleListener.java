/*
 * Flips a view's selected state on click, then hands the selected overlay and that view to a
 * TaskRunnable2 run through the panel's runWithUpdate. Without selected text it does nothing.
 */
package app.editor3;

import android.view.View;

import app.layer.TextOverlay;
import app.media.EditorSession;

public final class SelectToggleListener implements View.OnClickListener {
    public final TextToolsPanel editor;
    public final View view;


    public SelectToggleListener(TextToolsPanel editor, View view) {
        this.editor = editor;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        TextToolsPanel parent = this.editor;
        TextOverlay layer = ((EditorSession) parent.host).editor.getSelectedText();
        if (layer == null) return;
        View view = this.view;
        // The state is flipped before the runnable is created, so the runnable receives the view
        // already showing its new state.
        view.setSelected(!view.isSelected());
        parent.runWithUpdate(layer, new TaskRunnable2(1, layer, view));
    }
}
