package setup;

import android.app.Activity;

import androidx.core.view.WindowCompat;

/** Window set-up that every screen applies before its content view: content stays clear of the system bars. */
public final class ActivitySetup {

    private ActivitySetup() {
    }

    public static void apply(Activity activity) {
        // With true, the content is laid out inside the system bars, not behind them. It must be
        // applied before the content view is set.
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
    }
}
