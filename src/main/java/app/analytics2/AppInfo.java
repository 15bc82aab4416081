/*
 * Gathers identity and configuration for one app measurement session. It keeps the application
 * context and session id and, when initialization settings are supplied, copies their values into
 * public fields. Without settings, enabled stays true and the other settings-derived fields keep
 * their Java defaults.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public final class AppInfo {
    public final Context context;
    public final Long sessionId;
    public com.google.android.gms.internal.measurement.f1_2 settings;
    public String appId;
    public String appName;
    public String gmpAppId;
    public long creationTime;
    public String appInstallSource;
    public Boolean dataCollectionEnabled;
    public boolean enabled = true;

    public AppInfo(Context context, com.google.android.gms.internal.measurement.f1_2 initSettings, Long sessionId) {
        Preconditions.checkNotNull(context);
        // Keeps the application-wide context rather than the context passed in; both are
        // null-checked before use.
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        this.context = applicationContext;
        this.sessionId = sessionId;
        if (initSettings != null) {
            this.settings = initSettings;
            this.appId = initSettings.t;
            this.appName = initSettings.s;
            this.gmpAppId = initSettings.r;
            this.enabled = initSettings.q;
            this.creationTime = initSettings.p;
            this.appInstallSource = initSettings.v;
            Bundle bundle = initSettings.u;
            // dataCollectionEnabled stays null when there is no bundle; otherwise a bundle lacking
            // the key yields true.
            if (bundle != null) {
                this.dataCollectionEnabled = Boolean.valueOf(bundle.getBoolean("dataCollectionDefaultEnabled", true));
            }
        }
    }
}
