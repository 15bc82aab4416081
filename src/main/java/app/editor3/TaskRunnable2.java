/*
 * Runs one deferred task chosen by kind, with first and second typed per kind: 0 runs a Runnable
 * unless the activity is finishing, 1 underlines a text layer by a toggle's state, and any other
 * kind adds an attach listener to a font list.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.font2.FontAdapter;
import app.font2.FontAttachListener;
import app.layer.TextOverlay;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable2(int kind, Object f, Object s) {

        this.kind = kind;
        this.first = f;
        this.second = s;
    }

    @Override
    public final void run() {
        switch (kind) {

            case 0:
                AppCompatActivity activity = (AppCompatActivity) first;

                // Checked when the task runs, not when it was posted, so the work is skipped for
                // an activity that is already finishing.
                if (!activity.isFinishing()) {
                    ((Runnable) second).run();
                }
                break;
            case 1:
                TextOverlay txt = ((TextOverlay) first);

                boolean selected = ((View) second).isSelected();
                // The underline covers the whole text, from 0 to its length.
                txt.applyUnderline(0, txt.text.length(), selected);
                break;
            default:
                FontAdapter adp = (FontAdapter) first;
                adp.getClass();

                RecyclerView rec = (RecyclerView) second;

                rec.addOnAttachStateChangeListener(new FontAttachListener(adp, rec));
                break;

        }

    }
}
