/*
 * Decides once per process whether the promotion should show, by comparing the time since a stored
 * watch date with a stored day count, and caches the answer.
 */
package app.editor3;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

import app.core.AppPrefs;

public final class PromoTimer {
    // -1 until first computed, then 1 or 0
    public static int cachedWatchState = -1;

    public static boolean shouldShowPromo() {
        if (cachedWatchState == -1) {
            SharedPreferences preferences = AppPrefs.get();
            // True while at most pf_th_days days (default 4) have passed since pf_watch_date; with
            // no stored date, the elapsed time is the whole clock value, so the result is false.
            cachedWatchState = TimeUnit.DAYS.toMillis((long) AppPrefs.get().getInt("pf_th_days", 4)) >= System.currentTimeMillis() - preferences.getLong("pf_watch_date", 0) ? 1 : 0;
        }
        return cachedWatchState == 1;
    }
}
