package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.activity.BaseActivity;
import app.common.Constants;
import app.event.Event;
import app.events.EventHandler;
import app.font2.FontAdapter;
import app.font2.FontAttachListener;
import app.layer.TextOverlay;
import app.playback.AudioEvents;

import com.google.android.gms.internal.ads.rc1;

import java.util.Map;

/**
 * One Runnable that switches on kind; first and second are cast to a different type in each
 * branch, so the pair passed in must match the kind or the cast throws.
 */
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
                BaseActivity activity = (BaseActivity) first;

                // Skips the task once the activity is finishing, so nothing runs against a closing
                // screen.
                if (!activity.isFinishing()) {
                    ((Runnable) second).run();
                }
                break;
            case 1:
                TextOverlay txt = ((TextOverlay) first);

                boolean selected = ((View) second).isSelected();
                // Applies or clears underline over the whole text, from 0 to its length, following
                // the toggle view's selected state.
                txt.applyUnderline(0, txt.clampRotation.length(), selected);
                break;
            case 2:
                ((EventHandler) ((Map.Entry) first).getKey()).handle((Event) second);
                // After the handler returns, throw null raises a NullPointerException, so this
                // branch never ends normally.
                throw null;
            case 3:
                AudioEvents.Dispatcher dispatcher = (AudioEvents.Dispatcher) first;

                dispatcher.getClass();

                int sdk = Constants.sdkLevel;

                dispatcher.listener.onEnabled((rc1) second);
                break;
            default:
                FontAdapter adp = (FontAdapter) first;
                adp.getClass();

                RecyclerView rec = (RecyclerView) second;

                // The listener gets both adapter and list so it can act when the RecyclerView
                // attaches or detaches.
                rec.addOnAttachStateChangeListener(new FontAttachListener(adp, rec));
                break;

        }

    }
}
