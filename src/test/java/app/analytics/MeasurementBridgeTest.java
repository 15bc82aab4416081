/*
 * Checks MeasurementBridge against a k2_2 client under Robolectric. One test sets default event
 * parameters, logs an event and reads back the single message written under the "Analytics" log
 * tag. The other asks twice for the app instance id and expects the same non-null value both
 * times.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.k2_2;
import com.google.android.gms.internal.measurement.l1_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MeasurementBridgeTest {

    @Test
    public void eventsCarryTheDefaultParameters() {
        k2_2 client = new k2_2();
        client.b(new l1_2(client, Boolean.TRUE));
        MeasurementBridge bridge = new MeasurementBridge(client);
        Bundle defaults = new Bundle();
        defaults.putString("store", "play");
        bridge.setDefaultEventParameters(defaults);
        Bundle params = new Bundle();
        params.putString("item", "font");
        bridge.logEvent("app", "select", params);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Analytics");
        // Exactly one entry under the tag means setting the defaults wrote nothing there and the
        // event wrote a single line.
        assertEquals(1, logs.size());
        Bundle logged = new Bundle();
        logged.putString("store", "play");
        logged.putString("item", "font");
        // The expected text is the event name, a space and a Bundle holding both the default and
        // the event's own parameter, so it matches only if the defaults were merged into the
        // logged parameters.
        assertEquals("select " + logged, logs.get(0).msg);
    }

    @Test
    public void appInstanceIdIsStable() {
        MeasurementBridge bridge = new MeasurementBridge(new k2_2());
        String id = bridge.getAppInstanceId();
        assertNotNull(id);
        assertEquals(id, bridge.getAppInstanceId());
    }
}
