/*
 * Callback for a finished HTTP request. It receives the origin, an id, any IOException, the body
 * and the headers.
 */
package app.analytics2;

import java.io.IOException;
import java.util.Map;

public interface HttpResponseListener {
    void onResponse(String origin, int posId, IOException exception, byte[] body, Map headers);
}
