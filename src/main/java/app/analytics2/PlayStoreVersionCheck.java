/*
 * Decides whether the installed Play Store is new enough for the Install Referrer by reading the
 * com.android.vending package version through the package manager wrapper. Every failure path logs
 * at info level and answers false.
 */
package app.analytics2;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;
import com.google.android.gms.common.wrappers.Wrappers;

public final class PlayStoreVersionCheck {
    public final AppComponents service;

    public PlayStoreVersionCheck(MeasurementEngine engine) {
        this.service = engine.components;
    }

    public final boolean isPlayStoreCompatible() {
        int versionCode;
        AppComponents appComponents = this.service;
        try {
            PackageManagerWrapper packageManager = Wrappers.packageManager(appComponents.context);
            if (packageManager == null) {
                AppLogger loggerLogger = appComponents.logger;
                AppComponents.requireLogger(loggerLogger);
                loggerLogger.infoLog.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            // getPackageInfo throws when the package is absent, and the catch turns that into
            // false. Otherwise, for example, versionCode 80837299 fails the threshold below and
            // 80837300 passes.
            versionCode = packageManager.getPackageInfo("com.android.vending", 128).versionCode;
        } catch (Exception e) {
            AppLogger loggerLogger2 = appComponents.logger;
            AppComponents.requireLogger(loggerLogger2);
            loggerLogger2.infoLog.log(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
        // lowest Play Store version accepted for the Install Referrer
        return versionCode >= 80837300;
    }
}
