/*
 * Checks that the crash reporter logs recorded exceptions under the FirebaseCrashlytics tag with
 * their throwable and the calling thread's name, once its queued work has run. It also checks that
 * DeferredInit queues work only when it is built with true. The first test gets the singleton
 * twice and confirms both calls return the same instance, so recording and draining act on one
 * reporter.
 */
package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import m7.s_2;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashlyticsTest {

    /** Waits until the Crashlytics worker has run everything queued so far. */
    private static void drain(Crashlytics crashlytics) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        crashlytics.core.g.d.a(done::countDown);
        // await returns false if the latch is not counted down within ten seconds, so a stuck
        // worker fails the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void recordExceptionReachesTheReporter() throws Exception {
        Crashlytics crashlytics = Crashlytics.getInstance();
        assertSame(crashlytics, Crashlytics.getInstance());
        RuntimeException failure = new RuntimeException("boom");
        crashlytics.recordException(failure);
        // A null exception is recorded too; the single log entry expected below shows that it
        // produces no report.
        crashlytics.recordException(null);
        drain(crashlytics);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertEquals(1, logs.size());
        assertSame(failure, logs.get(0).throwable);
        // The message holds the name of the thread that called recordException, which is the test
        // thread and not the worker that wrote the log.
        assertTrue(logs.get(0).msg.contains(Thread.currentThread().getName()));
    }

    @Test
    public void deferredInitQueuesWorkOnlyWhenEnabled() {
        s_2 core = new s_2();
        core.l.shutdown();
        // Built with false, call returns null and leaves the shut-down core alone.
        assertNull(new DeferredInit(false, core, null).call());
        // With the executor shut down, queuing the work is rejected: proof that it is queued there.
        assertThrows(RejectedExecutionException.class, () -> new DeferredInit(true, core, null).call());
    }
}
