package clicks;

import android.view.View;

import com.solsavex.addtext.ui.editor.AddTextPanel;

/**
 * Click listener of a panel button; kind 1 is the Cancel button of the add-text panel, which
 * cancels the edit (asking first for a new text).
 */
public final class PanelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PanelClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Only kind 1 acts, and for it target must be an AddTextPanel; other kinds ignore the
        // click.
        if (kind == 1) {
            ((AddTextPanel) target).onCancel(false);
        }
    }
}
