/*
 * Applies consent later, when run. The captured consent bundle and timestamp are applied only when
 * the settings report no Google app id; otherwise run just logs at debug level that developer
 * consent alone is used.
 */
package app.analytics2;

import android.os.Bundle;
import android.text.TextUtils;

public final class ConsentRunnable implements Runnable {
    public final ConsentSetter service;
    public final Bundle params;
    public final long timestamp;

    public ConsentRunnable(ConsentSetter consentSetter, Bundle bundle, long timestamp) {
        this.service = consentSetter;
        this.params = bundle;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConsentSetter consentSetter = this.service;
        // A null app id and an empty one both count as absent, per TextUtils.isEmpty.
        if (TextUtils.isEmpty(consentSetter.components.getSettings().getGoogleAppId())) {
            consentSetter.setConsent(this.params, 0, this.timestamp);
            return;
        }
        AppLogger loggerLogger = consentSetter.components.logger;
        AppComponents.requireLogger(loggerLogger);
        loggerLogger.debugLog.log("Using developer consent only; google app id found");
    }
}
