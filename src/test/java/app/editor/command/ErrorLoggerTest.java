/*
 * Passes one successful and one failed TaskResult to ErrorLogger. It then waits on the Crashlytics
 * worker the same way CrashlyticsTest.drain does and reads the FirebaseCrashlytics log tag. It
 * expects a single entry carrying the failed save's own exception.
 */
package app.editor.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.crashreport.Crashlytics;
import tasks.TaskResult;

/** End of the debounced draft save: a failed save is reported, a successful one is not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorLoggerTest {

    @Test
    public void onlyFailedSavesAreReported() throws Exception {
        TaskResult<Object> ok = new TaskResult<>();
        // A null result still marks success, so this task must not be reported.
        ok.setResult(null);
        TaskResult<Object> failed = new TaskResult<>();
        IOException error = new IOException("disk full");
        failed.setError(error);

        new ErrorLogger().onResult(ok);
        new ErrorLogger().onResult(failed);

        Crashlytics crashlytics = Crashlytics.getInstance();
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued after both onResult calls, so the await below ends only after
        // the work queued before it has run.
        crashlytics.core.g.d.a(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertEquals(1, logs.size());
        assertSame(error, logs.get(0).throwable);
    }
}
