package app.editor3;

import android.view.View;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solsavex.addtext.ui.editor.OverlayController;

import java.io.File;
import java.util.List;

import app.crashreport.Crashlytics;

/**
 * Completion listener of the font scan task of FontDownloadFragment: shows the found font files,
 * or records the failure and shows the empty state.
 */
public final class TaskCompletionAdapter implements OnCompleteListener {
    public final Object source;

    public TaskCompletionAdapter(Object source) {
        this.source = source;
    }

    @Override
    public void onComplete(Task task) {
        FontDownloadFragment owner = (FontDownloadFragment) this.source;
        owner.loadingView.setVisibility(View.GONE);
        // A non-null result shows the fonts; otherwise, only when the font registry exists, the
        // error is recorded and the empty state shown.
        if (task.getException() == null && task.getResult() != null) {
            FontDownloadFragment.showFonts(owner, (List<File>) task.getResult());
            return;
        }
        if (OverlayController.fontRegistry != null) {
            Exception err = task.getException();
            Crashlytics.getInstance().recordException(err);
            FontDownloadFragment.showFonts(owner, null);
        }
    }
}
