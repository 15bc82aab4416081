package app.analytics2;

import android.os.Handler;

/**
 * Stand-in for the measurement SDK's activity-lifecycle tracker (the SDK is not served here): its
 * engagement timer, session tracker and the pending pause step on its handler.
 */
public final class ActivityController extends WorkerComponent {
    public final Handler handler;
    public final EngagementTimer engagementTimer;
    public final SessionTracker sessionTracker;
    public final com.google.android.gms.internal.ads.w0_2 pauseScheduler;
    public boolean active = true;

    public ActivityController(AppComponents components, Handler handler, BaseTask timerTask) {
        super(components);
        this.handler = handler;
        this.engagementTimer = new EngagementTimer(this, timerTask);
        this.sessionTracker = new SessionTracker(this);
        this.pauseScheduler = new com.google.android.gms.internal.ads.w0_2(null, this);
    }

    public final void checkActive() {
        if (!active) throw new IllegalStateException("Not initialized");
    }
}
