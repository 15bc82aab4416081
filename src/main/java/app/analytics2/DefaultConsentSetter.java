/*
 * Task that stores a default data-collection flag in the manager's components. It logs when the
 * flag was already set to that value, or when the collecting state disagrees with it. It then
 * always calls refreshConsent.
 */
package app.analytics2;

public final class DefaultConsentSetter implements Runnable {

    public final ConsentSetter manager;
    public final boolean enabled;

    public DefaultConsentSetter(ConsentSetter manager, boolean enabled) {
        this.manager = manager;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        // Captured before the write so the later comparison can tell whether isCollecting changed.
        boolean previous = manager.components.isCollecting();
        AppComponents components = manager.components;
        Boolean collect = components.dataCollection;
        // A null stored flag counts as false.
        boolean persisted = collect != null && components.dataCollection;
        manager.components.dataCollection = enabled;
        if (persisted == enabled) {
            AppLogger logger = manager.components.logger;
            AppComponents.checkInitialized(logger);
            logger.debug.logValue(enabled, "Default data collection state already set to");
        }
        // If the collecting state changed, a warning appears only when it disagrees with the
        // stored flag. If it did not change, the warning is always logged. Example: enabled true,
        // previous false, isCollecting now true, so there is no warning.
        if (manager.components.isCollecting() != previous) {
            boolean now = manager.components.isCollecting();
            AppComponents components1 = manager.components;
            if (now != (components1.dataCollection != null && components1.dataCollection)) {
                AppLogger logger1 = manager.components.logger;
                AppComponents.checkInitialized(logger1);
                logger1.warn.logValues(enabled, previous,
                        "Default data collection is different than actual status");
            }
        } else {
            AppLogger logger1 = manager.components.logger;
            AppComponents.checkInitialized(logger1);
            logger1.warn.logValues(enabled, previous,
                    "Default data collection is different than actual status");
        }
        manager.refreshConsent();
    }
}
