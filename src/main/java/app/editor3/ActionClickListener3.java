/*
 * Click handler with two behaviours, fixed by which constructor built it. Mode 0 checks storage
 * permission, shows a progress bar beside a text view and loads the font cache on the font
 * download executor. Mode 1 applies a deferred change to the selected text overlay and then runs
 * two follow-up callbacks. The untyped owner and target fields are cast back according to mode, so
 * their runtime types must match the constructor that set that mode.
 */
package app.editor3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.layer.TextOverlay;
import app.media.EditorSession;
import app.permissions.StoragePermissions;
import app.util.ContextUtils;
import app.video.events.ToolStateTask;
import androidx.appcompat.app.AppCompatActivity;

public final class ActionClickListener3 implements View.OnClickListener
{
    public final Runnable action;
    /**
     * 0 for the activity and text view constructor, 1 for the panel constructor; onClick branches
     * on it.
     */
    public final int mode;
    public final Object owner;
    public final Object target;

    public ActionClickListener3(final AppCompatActivity owner, final TextView target, final Runnable action) {
        super();
        this.mode = 0;
        this.owner = owner;
        this.target = target;
        this.action = action;
    }

    public ActionClickListener3(final TextToolsPanel owner, final ToolStateTask action, final DeferredUiUpdate target) {
        super();
        this.mode = 1;
        this.owner = owner;
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(final View view) {
        if (mode == 0) {
            final AppCompatActivity activity = (AppCompatActivity)owner;
            // Without permission the click only asks for it and returns, so nothing is loaded
            // until the user clicks again after granting.
            if (!ContextUtils.hasStoragePermission(activity)) {
                StoragePermissions.request(activity);
                return;
            }

            final ViewGroup parent = (ViewGroup)((TextView) target).getParent();
            // A text view with no parent gets no progress bar and no load.
            if (parent != null) {
                final ProgressBar progressBar = EditorViewFactory.createProgressBar(activity);
                parent.addView(progressBar);
                // The parent and bar are handed to RemoveViewCallback along with action,
                // registered to run when the load task completes.
                TaskRunner.submit(new FontCacheLoader(), FontDownloadFragment.executor).addOnCompleteListener(new RemoveViewCallback(parent, progressBar, action));
            }
            return;
        }

        final TextToolsPanel panel = (TextToolsPanel)owner;

        final TextOverlay currentOverlay = ((EditorSession) panel.host).editor.getSelectedText();
        if (currentOverlay != null) {
            // The overlay update is queued first, then action runs, then target.
            panel.runWithUpdate(currentOverlay, new DeferredAction2(1, currentOverlay));
            action.run();
            ((Runnable) this.target).run();
        }
    }
}
