/*
 * Checks PlayStoreVersionCheck against the com.android.vending package in Robolectric's shadow
 * PackageManager. Version 80837299 must be refused and 80837300 accepted, and a device with no
 * such package must read as not compatible.
 */
package app.analytics2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlayStoreVersionCheckTest {

    /**
     * A fresh check is built on each call, so each assertion reads the package state as it is at
     * that moment.
     */
    private static PlayStoreVersionCheck check(Context context) {
        return new PlayStoreVersionCheck(new MeasurementEngine(new AppComponents(new AppInfo(context, null, null))));
    }

    /**
     * The test installs twice under the same package name and expects the later version code to be
     * the one that is read.
     */
    private static void installPlayStore(Context context, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.vending";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void compatibleFromVersion80837300() {
        Context context = RuntimeEnvironment.getApplication();
        // One version below 80837300 and then exactly 80837300, which makes 80837300 the first
        // accepted version.
        installPlayStore(context, 80837299);
        assertFalse(check(context).isPlayStoreCompatible());
        installPlayStore(context, 80837300);
        assertTrue(check(context).isPlayStoreCompatible());
    }

    @Test
    public void notCompatibleWithoutPlayStore() {
        assertFalse(check(RuntimeEnvironment.getApplication()).isPlayStoreCompatible());
    }
}
