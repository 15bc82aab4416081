package app.common;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.core.AppPrefs;

/**
 * Completion of the default text styles task: once the styles were written, the preference that
 * stops them being created again is set.
 */
public final class ListHelper implements OnCompleteListener<Object> {

    @Override
    public void onComplete(Task<Object> task) {
        // On failure the flag stays unset, so the default styles are written again later.
        if (task.isSuccessful()) {
            AppPrefs.get().edit().putBoolean("_n_default_textstyles_created_key", true).apply();
        }
    }
}
