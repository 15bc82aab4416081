package app.common;

import com.solsavex.addtext.video.TextRangeController;

/**
 * Runnable that switches on kind; target must be the type that branch casts to.
 * Kind 2: a TextRangeController whose range tap was not turned into an edit; the range that was
 * selected when the runnable was made is selected again.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object state;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        // The selection is captured now, since it may change before run().
        this.state = kind == 2 ? ((TextRangeController) target).selectedText : null;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                TextRangeController controller = (TextRangeController) target;
                String key = (String) state;
                // With no saved key or no range view there is nothing to restore.
                if (key != null && controller.rangeView != null) {
                    controller.rangeView.setRangeSelected(key, true);
                    // The view and its listener are both told, so they agree on the selection.
                    controller.selectionListener.setRangeSelected(key, true);
                }
                break;
            }
            default:
                break;
        }
    }
}
