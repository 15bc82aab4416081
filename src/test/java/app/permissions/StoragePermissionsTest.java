/*
 * Checks that StoragePermissions.request asks the given activity for read and then write external
 * storage under the class's own request code.
 */
package app.permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoragePermissionsTest {

    @Test
    public void activityIsAskedForBothStoragePermissions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StoragePermissions.request(activity);
        // Robolectric records the permission request the activity made, so both its code and its
        // ordered permission list can be checked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(StoragePermissions.REQUEST_CODE, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
    }
}
