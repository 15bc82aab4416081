/*
 * Runs EditorRunnable with different failures and expects the "Not enough memory" toast only for
 * messages that name ENOSPC or "No space left on device". It also checks that a filter config that
 * fails to parse gives no filter and no toast once the main looper has run.
 */
package app.editor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** A failure posted to the main thread: only a full disk tells the user. */
@RunWith(RobolectricTestRunner.class)
public class LowStorageReportTest {

    @Test
    public void onlyANoSpaceFailureShowsTheLowStorageToast() {
        // An EIO error and an exception with a null message both show no toast, so the check must
        // cope with a missing message.
        new EditorRunnable(1, new IOException("write failed: EIO (I/O error)")).run();
        new EditorRunnable(1, new IllegalStateException()).run();
        assertNull(ShadowToast.getLatestToast());

        new EditorRunnable(1, new IOException("write failed: ENOSPC (No space left on device)")).run();
        assertEquals("Not enough memory", ShadowToast.getTextOfLatestToast());
        // Reset, so that the next check cannot pass on the earlier toast.
        ShadowToast.reset();
        // The bare text without the ENOSPC code is enough.
        new EditorRunnable(1, new IOException("No space left on device")).run();
        assertEquals("Not enough memory", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBrokenFilterConfigGivesNoFilterAndIsReportedOnTheMainThread() {
        filter.FilterConfig config = new filter.FilterConfig() {
            public String config() {
                // A value that is not a number, which fails parsing.
                return "@adjust sat x";
            }

            public int getIntensity() {
                return 100;
            }
        };
        assertNull(filter.ShaderConfigParser.buildFilter(config));
        // Runs anything buildFilter posted to the main thread before checking for a toast.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
