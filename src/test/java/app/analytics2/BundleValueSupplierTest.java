/*
 * Checks BundleValueSupplier's typed writes and reads of the "value" key. A Long and a Double come
 * back as written, a Boolean is stored as text, and a missing key yields the supplied default.
 * Reading a String as a Long throws an IllegalStateException that names the key and both types.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BundleValueSupplierTest {

    @Test
    public void typedReadsKeepTypesAndRefuseTheWrongOne() {
        Bundle bundle = new Bundle();
        BundleValueSupplier.putBundleValue(bundle, 2L);
        assertEquals(2L, BundleValueSupplier.getBundleValue(bundle, "value", Long.class, null));
        BundleValueSupplier.putBundleValue(bundle, 1.5);
        assertEquals(1.5, BundleValueSupplier.getBundleValue(bundle, "value", Double.class, null));
        // The Boolean overwrites the earlier Double and is read back with getString, which shows
        // it is stored as the String "true".
        BundleValueSupplier.putBundleValue(bundle, Boolean.TRUE);
        assertEquals("true", bundle.getString("value"));
        assertEquals("none", BundleValueSupplier.getBundleValue(bundle, "absent", String.class, "none"));
        // The stored value is now that String, so asking for a Long fails instead of converting
        // it.
        IllegalStateException e = assertThrows(IllegalStateException.class,
                () -> BundleValueSupplier.getBundleValue(bundle, "value", Long.class, null));
        assertEquals("Invalid conditional user property field type. 'value' expected [java.lang.Long] but was [java.lang.String]", e.getMessage());
    }
}
