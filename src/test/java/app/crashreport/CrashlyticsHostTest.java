/*
 * Builds CrashlyticsHost over a fake AnalyticsConnector supplied through a DeferredProvider and
 * checks how it hooks up. The host registers as "clx" first and then as "crash" when the first
 * registration returns null. It forwards its own listener's events to the connector as "_ae" under
 * origin "clx", and turns named events from the registered listener into breadcrumbs.
 */
package app.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.connector.AnalyticsConnector;
import app.connector.ConnectorHandle;
import app.injection.DeferredProvider;

import com.google.android.gms.internal.ads.eh;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashlyticsHostTest {

    @Test
    public void connectorHookupLogsCrashlyticsEventsAndTurnsOthersIntoBreadcrumbs() {
        List<String> log = new ArrayList<>();
        AnalyticsConnector.Listener[] registered = new AnalyticsConnector.Listener[1];
        AnalyticsConnector connector = new AnalyticsConnector() {
            @Override public ConnectorHandle register(String origin, Listener listener) {
                log.add("register " + origin);
                // Only the "crash" origin is accepted; returning null for any other origin makes
                // the host try again, as the expected log shows.
                if (!"crash".equals(origin)) return null;
                registered[0] = listener;
                return new ConnectorHandle() { };
            }
            @Override public void logEvent(String origin, String name, Bundle params) {
                log.add(origin + " " + name + " " + params.getString("k"));
            }
        };
        // The provider already holds the connector, so registration happens while CrashlyticsHost
        // is being constructed, before the assertion on registered.
        CrashlyticsHost host = new CrashlyticsHost(new DeferredProvider<>(DeferredProvider.placeholderFactory, () -> connector));
        assertNotNull(registered[0]);

        Bundle params = new Bundle();
        params.putString("k", "v");
        // The host's own listener passes its event to the connector's logEvent with params
        // unchanged, which the "v" in the log confirms.
        host.listener.onEvent(params);

        List<String> breadcrumbs = new ArrayList<>();
        ((eh) host.handler).a(breadcrumbs::add);
        Bundle event = new Bundle();
        event.putString("name", "save");
        event.putBundle("params", params);
        registered[0].a(0, event);
        assertEquals(List.of("register clx", "register crash", "clx _ae v"), log);
        assertEquals(1, breadcrumbs.size());
        // Only the "$A$:" prefix and the quoted event name are checked, so the rest of the
        // breadcrumb text can vary; the message argument prints the breadcrumb if the check fails.
        assertTrue(breadcrumbs.get(0), breadcrumbs.get(0).startsWith("$A$:") && breadcrumbs.get(0).contains("\"save\""));
    }
}
