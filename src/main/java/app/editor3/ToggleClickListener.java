/*
 * A click listener whose action code chooses the work. Action 0 runs an ActionRunnable, and any
 * other value runs a TaskRunnable; both go through the panel's runWithUpdate after the view's
 * selected state is flipped. With no selected text nothing happens, and the view keeps its state.
 */
package app.editor3;

import android.view.View;

import app.media.EditorSession;
import app.layer.TextOverlay;

public final class ToggleClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always performs the same kind of toggle.
     */
    public final int action;
    public final TextToolsPanel editor;
    public final View toggleView;

    public ToggleClickListener(TextToolsPanel editor, View toggleView, int action) {
        this.action = action;
        this.editor = editor;
        this.toggleView = toggleView;
    }


    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                TextToolsPanel parent = this.editor;
                TextOverlay layer = ((EditorSession) parent.host).editor.getSelectedText();
                if (layer == null) return;
                View view = this.toggleView;
                // Flipping first means the runnable is built after the view already shows its new
                // selected state.
                view.setSelected(!view.isSelected());
                parent.runWithUpdate(layer, new ActionRunnable(0, layer, view));
            }
            default -> {
                TextToolsPanel parent = this.editor;
                TextOverlay layer = ((EditorSession) parent.host).editor.getSelectedText();
                if (layer == null) return;
                View view = this.toggleView;
                view.setSelected(!view.isSelected());
                parent.runWithUpdate(layer, new TaskRunnable(0, layer, view));
            }
        }
    }
}
