/*
 * Feeds event Bundles to AnalyticsEventListener.a and checks which handler each one reaches.
 * Origin "clx" goes to crashlyticsHandler and other origins go to fallbackHandler. A nameless
 * "clx" event reaches neither handler, while a Bundle with no params still reaches the fallback.
 */
package app.crashreport;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnalyticsEventListenerTest {

    /**
     * Builds the shape the listener reads: a "name" string, left out when null, and a "params"
     * Bundle carrying the origin under "_o".
     */
    private static Bundle event(String name, String origin) {
        Bundle event = new Bundle();
        if (name != null) event.putString("name", name);
        Bundle params = new Bundle();
        params.putString("_o", origin);
        event.putBundle("params", params);
        return event;
    }

    @Test
    public void routesEventsByOriginAndDropsNamelessOnes() {
        List<String> clx = new ArrayList<>();
        List<String> fallback = new ArrayList<>();
        AnalyticsEventListener listener = new AnalyticsEventListener();
        listener.crashlyticsHandler = (params, name) -> clx.add(name);
        listener.fallbackHandler = (params, name) -> fallback.add(name + ":" + params.getString("_o"));

        listener.a(0, event("crash", "clx"));
        listener.a(0, event("screen", "app"));
        listener.a(0, event(null, "clx"));
        Bundle noParams = new Bundle();
        noParams.putString("name", "bare");
        // No params Bundle at all: the fallback is still called with a params Bundle whose "_o"
        // reads as null, which gives "bare:null".
        listener.a(0, noParams);

        assertEquals(List.of("crash"), clx);
        assertEquals(List.of("screen:app", "bare:null"), fallback);
    }
}
