/*
 * Runs on the controller's thread when an activity resumes at the given timestamp. It logs the
 * resume, then restarts the engagement timer if measurement is enabled or a reset is pending. It
 * then removes any pending pause callback from the owner's handler and clears the reset flag.
 * Finally it updates the session tracker with the wall-clock time when components are enabled. The
 * reset flag is read by the timer block before it is cleared, so that order must be kept.
 */
package app.analytics2;

public final class ActivityResumeTask implements Runnable {
    public final ActivityController controller;
    public final long timestamp;

    public ActivityResumeTask(ActivityController controller, long timestamp) {
        this.controller = controller;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ActivityController controller = this.controller;

        // Both checks run before any state is read, so the task must execute on the controller's
        // thread while the controller is active.
        controller.checkThread();
        controller.checkActive();

        AppComponents appComponents = controller.components;
        AppLogger logger = appComponents.logger;
        AppComponents.checkInitialized(logger);

        long timestamp = this.timestamp;

        logger.trace.log(timestamp, "Activity resumed, time");

        // the timer restarts when the config allows it or a reset is pending
        restartTimer:
        {
            boolean useMeasurement = appComponents.config.isEnabled();
            if (!useMeasurement) {
                AppState state = appComponents.state;
                AppComponents.checkCreated(state);

                // When measurement is disabled and no reset is pending, the break skips only the
                // timer restart; removing the pause callback and clearing the flag below still
                // happen.
                if (!state.resetPending.get())
                    break restartTimer;

            }

            EngagementTimer timer = controller.engagementTimer;
            timer.owner.checkThread();
            // The scheduled task is cancelled before both times are overwritten, so it cannot fire
            // with the old values; setting start and last to the same timestamp makes the measured
            // span begin at zero.
            timer.task.cancel();
            timer.startTime = timestamp;
            timer.lastTime = timestamp;
        }

        com.google.android.gms.internal.ads.w0_2 pauseScheduler = controller.pauseScheduler;
        ActivityController owner = (ActivityController) pauseScheduler.b;

        owner.checkThread();

        HandlerTask callback = (HandlerTask) pauseScheduler.a;

        // A null callback means nothing is queued, and the reset flag is cleared either way.
        if (callback != null) {
            owner.handler.removeCallbacks(callback);
        }

        AppState state = owner.components.state;
        AppComponents.checkCreated(state);

        state.resetPending.set(false);

        SessionTracker tracker = controller.sessionTracker;
        tracker.component.checkThread();

        WorkerComponent pinner2 = tracker.component;
        if (!pinner2.components.isEnabled()) {
            return;
        }

        pinner2.components.clock.getClass();

        // The tracker gets System.currentTimeMillis(), not this task's timestamp; the getClass()
        // call above throws if the clock is null.
        tracker.update(false, System.currentTimeMillis());
    }
}
