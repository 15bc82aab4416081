/*
 * When the dialog button is pressed, turns the start and end time arrays into a LifeSpan, but only
 * if the end is strictly later.
 */
package app.editor3;

import android.content.DialogInterface;

import app.layer.LifeSpan;

public final class DurationPickListener implements DialogInterface.OnClickListener {
    public final int[] start;
    public final int[] end;
    public final ValueCallback2 callback;

    public DurationPickListener(int[] start, int[] end, ValueCallback2 callback) {
        this.start = start;
        this.end = end;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        long durationStart = EditorViewFactory.toMillis(this.start);
        long durationEnd = EditorViewFactory.toMillis(this.end);
        // For example, a start of {0,0,5,0} is 5000 ms and an end of {0,1,0,0} is 60000 ms, so a
        // span is made. Equal times produce nothing.
        if (durationEnd > durationStart) {
            LifeSpan lifeSpan = LifeSpan.create(durationStart, durationEnd);
            ValueCallback2 callback = this.callback;
            if (callback != null) {
                callback.accept(lifeSpan);
            }
        }
    }
}
