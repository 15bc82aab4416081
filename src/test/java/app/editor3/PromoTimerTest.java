/*
 * Checks when PromoTimer.shouldShowPromo answers true. The answer depends on how many days ago the
 * pf_watch_date preference was written, measured against a day window that pf_th_days can widen.
 * The answer is cached in the static cachedWatchState, where -1 means not yet computed. Each test
 * resets that cache, and the second test shows the cached answer outlives a change to the
 * preference.
 */
package app.editor3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.App;
import app.core.AppPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PromoTimerTest {

    @Before
    public void setUp() {
        App.context = RuntimeEnvironment.getApplication();
        // Clears the cached answer so it cannot leak in from an earlier test in the same process.
        PromoTimer.cachedWatchState = -1;
    }

    @After
    public void tearDown() {
        // Cleared again so later test classes in this process recompute the answer from their own
        // preferences.
        PromoTimer.cachedWatchState = -1;
    }

    /**
     * Stores a watch time this many days before now and clears the cache, so the next call rereads
     * preferences.
     */
    private static boolean fresh(long watchedDaysAgo) {
        AppPrefs.get().edit().putLong("pf_watch_date",
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(watchedDaysAgo)).commit();
        PromoTimer.cachedWatchState = -1;
        return PromoTimer.shouldShowPromo();
    }

    @Test
    public void promoNeedsAWatchWithinTheTrialDays() {
        // With no watch date stored, the promo is not shown.
        assertFalse(PromoTimer.shouldShowPromo());
        assertTrue(fresh(1));
        // Five days is outside the default window, while one day is inside it.
        assertFalse(fresh(5));
        AppPrefs.get().edit().putInt("pf_th_days", 7).commit();
        // Setting pf_th_days to 7 widens the window, so the same five-day-old watch now counts.
        assertTrue(fresh(5));
    }

    @Test
    public void answerIsKeptForTheProcess() {
        assertTrue(fresh(1));
        // The cache is not cleared here, so removing the watch date leaves the answer at true.
        AppPrefs.get().edit().remove("pf_watch_date").commit();
        assertTrue(PromoTimer.shouldShowPromo());
    }
}
