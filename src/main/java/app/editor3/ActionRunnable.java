/*
 * Runs one deferred UI action picked by an integer kind, with its operands held as untyped target
 * and extra objects. Kind 0 applies or clears italics over the whole text of a text overlay,
 * according to a view's selected state.
 */
package app.editor3;

import android.view.View;

import app.layer.TextOverlay;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionRunnable(int i, Object t, Object e) { this.kind = i; this.target = t; this.extra = e; }

    @Override
    public final void run() {
        // Target and extra are cast for each case, so passing the wrong types throws
        // ClassCastException only when the runnable runs.
        switch (this.kind) {
            case 0: {
                boolean isSelected = ((View) this.extra).isSelected();
                TextOverlay textOverlay = (TextOverlay) this.target;
                textOverlay.setItalicRange(0, textOverlay.text.length(), isSelected);
                return;
            }
            default:
                // The other kinds of this merged runnable were video-player internals, which this
                // app does not include.
                return;
        }
    }
}
