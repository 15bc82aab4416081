package com.google.android.gms.internal.ads;

import drawing.PaintEditor;

/**
 * Project code that the build tool placed in this package. Kind 6: after the mask history is
 * rebuilt, shows the rebuilt mask and then runs the follow-up action.
 */
public final class xd implements Runnable {
    public final int kind;
    public final PaintEditor editor;
    public final Runnable next;

    public xd(int kind, PaintEditor editor, Runnable next) {
        this.kind = kind;
        this.editor = editor;
        this.next = next;
    }

    @Override
    public void run() {
        // Other kinds only run the follow-up.
        if (kind == 6) {
            // The mask is reset first, so the change notice and the redraw both show the reset
            // mask.
            editor.resetMask();
            editor.notifyBitmapChanged();
            editor.invalidateView();
        }
        // A null follow-up ends the run here.
        if (next != null) {
            next.run();
        }
    }
}
