/*
 * Task that applies consent for an event. It prepares the event, calls applyConsent with the
 * stored priority, timestamp and forced flag, and syncs params only when the CONSENT_SYNC flag is
 * enabled.
 */
package app.analytics2;

import com.google.android.gms.internal.measurement.zb;

public final class SetConsentTask implements Runnable {

    public final ConsentSetter manager;
    public final EventData event;
    public final int priority;
    public final long timestamp;
    public final boolean forced;
    public final EventData params;

    public SetConsentTask(ConsentSetter manager, EventData event, int priority,
                   long timestamp, boolean forced, EventData params) {
        this.manager = manager;
        this.event = event;
        this.priority = priority;
        this.timestamp = timestamp;
        this.forced = forced;
        this.params = params;
    }

    @Override
    public final void run() {
        // The event is prepared before applyConsent reads it.
        manager.prepareEvent(event);
        // The fifth argument is always false here, whatever this task was built with.
        ConsentSetter.applyConsent(manager, event, priority, timestamp, false, forced);
        zb.b();
        if (manager.components.config.isEnabled(null,
                FeatureFlags.CONSENT_SYNC)) {
            ConsentSetter.syncParams(manager, event, params);
        }
    }
}
