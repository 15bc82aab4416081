/*
 * Tests consent handling on AppComponents made by the components helper, which other tests in this
 * package also call. One test applies a consent Bundle through ConsentRunnable, both without and
 * with a Google app id. The other runs DefaultConsentSetter with false and then true and checks
 * the stored data-collection flag.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.f1_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsentTest {

    /**
     * Builds AppComponents from the Robolectric Application and an f1_2 with q set to true and r
     * holding the given id; passing null gives components with no id.
     */
    static AppComponents components(String googleAppId) {
        f1_2 settings = new f1_2();
        settings.q = true;
        settings.r = googleAppId;
        return new AppComponents(new AppInfo(RuntimeEnvironment.getApplication(), settings, null));
    }

    @Test
    public void consentComesFromTheBundleOnlyWithoutGoogleAppId() {
        Bundle bundle = new Bundle();
        bundle.putString("ad_storage", "granted");
        bundle.putString("analytics_storage", "denied");

        ConsentSetter noAppId = new ConsentSetter(components(null));
        // A non-zero source is seeded so that the run can be seen resetting it to 0.
        noAppId.source = 9;
        new ConsentRunnable(noAppId, bundle, 5L).run();
        // "granted" is read as TRUE and "denied" as FALSE for their consent types, and the
        // runnable's timestamp 5 is stored alongside them.
        assertEquals(Boolean.TRUE, noAppId.consent.get(ConsentType.AD_STORAGE));
        assertEquals(Boolean.FALSE, noAppId.consent.get(ConsentType.ANALYTICS_STORAGE));
        assertEquals(0, noAppId.source);
        assertEquals(5L, noAppId.timestamp);

        ConsentSetter withAppId = new ConsentSetter(components("1:123:android:abc"));
        new ConsentRunnable(withAppId, bundle, 5L).run();
        // With an app id present, the same Bundle stores no consent entry at all.
        assertTrue(withAppId.consent.isEmpty());
    }

    @Test
    public void defaultConsentSetterStoresTheDefaultCollectionFlag() {
        AppComponents components = components(null);
        ConsentSetter setter = new ConsentSetter(components);
        // false is stored as Boolean.FALSE in dataCollection and switches isCollecting off; the
        // later true switches it back on.
        new DefaultConsentSetter(setter, false).run();
        assertEquals(Boolean.FALSE, components.dataCollection);
        assertFalse(components.isCollecting());
        new DefaultConsentSetter(setter, true).run();
        assertTrue(components.isCollecting());
    }
}
