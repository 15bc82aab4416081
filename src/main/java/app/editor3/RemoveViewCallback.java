/*
 * When a task completes, removes the progress bar from its parent view and then runs the
 * completion runnable.
 */
package app.editor3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class RemoveViewCallback implements OnCompleteListener {
    public final ViewGroup parent;
    public final View progressBar;
    public final Runnable onDone;

    public RemoveViewCallback(ViewGroup parent, ProgressBar progressBar, Runnable onDone) {
        this.parent = parent;
        this.progressBar = progressBar;
        this.onDone = onDone;
    }

    @Override
    public final void onComplete(Task task) {
        // This runs for success and failure alike, since neither the task's result nor its
        // exception is read.
        parent.removeView(progressBar);
        onDone.run();
    }
}
