/*
 * Exercises ActivityResumeTask against an ActivityController built on a main-looper Handler and a
 * timer whose execute does nothing. With collection enabled, the resume must cancel the timer's
 * task, set its start and last times to the resume time, stamp the session tracker and drop a
 * pause callback posted one second earlier. With components.enabled false, the resume leaves the
 * timer untouched unless resetPending is set; then it consumes the flag and sets the start time
 * but leaves the session time at 0.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActivityResumeTaskTest {

    /**
     * The timer's execute is empty, so the assertions see only what the controller itself records
     * on the timer.
     */
    private static ActivityController controller(AppComponents components) {
        BaseTask timer = new BaseTask(new TaskScheduler2()) {
            @Override public void execute() { }
        };
        return new ActivityController(components, new Handler(Looper.getMainLooper()), timer);
    }

    @Test
    public void resumeRestartsTheTimerOnlyWhenAllowedAndDropsThePendingPause() {
        AppComponents components = ConsentTest.components(null);
        ActivityController controller = controller(components);
        boolean[] paused = {false};
        HandlerTask pause = new HandlerTask(() -> paused[0] = true);
        // The pause is both stored in the pause scheduler and posted with a one-second delay, so
        // the test can tell whether the resume removed the posted callback.
        controller.pauseScheduler.a = pause;
        controller.handler.postDelayed(pause, 1000);
        new ActivityResumeTask(controller, 1234L).run();
        assertTrue(controller.engagementTimer.task.cancelled);
        assertEquals(1234L, controller.engagementTimer.startTime);
        assertEquals(1234L, controller.engagementTimer.lastTime);
        assertTrue(controller.sessionTracker.lastActivityTime > 0);
        // Advancing the looper two seconds would run the one-second pause if it were still queued,
        // so paused stays false only if the resume removed it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(paused[0]);

        components.enabled = false;
        ActivityController off = controller(components);
        new ActivityResumeTask(off, 99L).run();
        assertFalse(off.engagementTimer.task.cancelled);
        // Second run on the disabled controller with the same timestamp 99, now with a reset
        // pending: 99 becomes the start time, while lastActivityTime stays 0.
        components.state.resetPending.set(true);
        new ActivityResumeTask(off, 99L).run();
        assertEquals(99L, off.engagementTimer.startTime);
        assertFalse(components.state.resetPending.get());
        assertEquals(0L, off.sessionTracker.lastActivityTime);
    }
}
