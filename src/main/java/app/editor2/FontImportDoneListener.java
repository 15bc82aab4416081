package app.editor2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.editor3.FontDownloadFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Runs on the main thread once the checked fonts are imported: hides the loading view and closes
 * the import screen, whose detach callback then refreshes the font list.
 */
public final class FontImportDoneListener implements OnCompleteListener<Integer> {
    public final FontDownloadFragment fragment;

    public FontImportDoneListener(FontDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<Integer> task) {
        // The loading view is hidden even when the screen can no longer be closed.
        if (fragment.loadingView != null) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        FragmentActivity activity = fragment.getActivity();
        // The back stack is popped only while the activity is alive and the fragment still
        // attached.
        if (activity != null && !activity.isFinishing() && fragment.isAdded()) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }
}
