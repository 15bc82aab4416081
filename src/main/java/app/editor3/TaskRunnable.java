/*
 * Runs one deferred text edit chosen by type. Type 0 sets the overlay's justification mode to 1
 * when the given view is selected and to 0 otherwise, then refreshes the layout. Type 1 applies an
 * Integer text size to the whole text. Other types do nothing.
 */
package app.editor3;

import android.view.View;

import app.layer.TextOverlay;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public TaskRunnable(int i, Object f, Object s) {
        this.type = i;
        this.first = f;
        this.second = s;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                int mode = ((View) second).isSelected() ? 1 : 0;
                TextOverlay tv = (TextOverlay) first;
                tv.style.justificationMode = mode;
                tv.refreshLayout();
                return;
            }
            case 1: {
                // Unboxing throws if second is null or is not an Integer.
                int os = (Integer) second;
                TextOverlay ov = (TextOverlay) first;
                // The range 0..length covers every character; for example, "Hello" gives 0..5.
                int len = ov.text.length();
                ov.applyTextSize(os, 0, len, true);
                return;
            }
        }
    }
}
