/*
 * Checks that RetryCallback reports a finished call to the ApiManager handler as a telemetry
 * message with what 18, and that a call whose method key is listed in the client's MethodConfig is
 * not reported. The handler copies each message into a list, so the test can count and inspect
 * them after the main looper runs.
 */
package api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.ServiceApi;
import api.base.BaseClient;
import api.base.ConnectionInfo;
import api.base.MethodConfig;
import api.base.TelemetryConfig;
import api.base.TelemetrySettings;
import com.google.android.gms.common.api.ApiException;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetryCallbackTest {

    /**
     * A BaseClient whose disconnect and requestService do nothing, for tests that only need a
     * client object; TaskCallsTest reuses it.
     */
    static class NoClient extends BaseClient<Object> {
        @Override public void disconnect(String reason) { }
        @Override public void requestService(common.AccountAccessor accessor, Set<Scope> scopes) { }
    }

    @Test
    public void completedCallIsReportedAsMessage18UnlessItsMethodIsExcluded() {
        List<Message> sent = new ArrayList<>();
        // Message.obtain(m) copies each message, because the original is recycled once handling is
        // done.
        ApiManager manager = new ApiManager(new Handler(Looper.getMainLooper(), m -> sent.add(Message.obtain(m))));
        manager.reportingEnabled = true;
        ApiKey<ServiceApi.Options> key = new ApiKey<>(new ServiceApi<>("test"), null, null);
        BaseClient<Object> client = new NoClient();
        client.serviceId = 7;
        ClientConnection<Object> connection = new ClientConnection<>();
        connection.serviceClient = client;
        manager.clients.put(key, connection);

        // Method key 3 and the two zero times are expected to appear below as methodKey 3 and
        // elapsedMillis -1, and the failed task's status code 8 as statusCode.
        new RetryCallback<Object>(manager, 3, key, 0L, 0L).onComplete(Tasks.forException(new ApiException(new Status(8, "x"))));
        // Idling the main looper delivers the posted message to the handler.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        assertEquals(18, sent.get(0).what);
        TelemetryMessage message = (TelemetryMessage) sent.get(0).obj;
        assertEquals(3, message.record.methodKey);
        assertEquals(8, message.record.statusCode);
        assertEquals(-1, message.record.errorCode);
        assertEquals(7, message.record.serviceId);
        assertEquals(-1, message.record.elapsedMillis);
        assertEquals(100, message.maxCalls);

        client.connectionInfo = new ConnectionInfo();
        // The int array lists method key 3, the same key this callback reports, so the next
        // completion is expected to be excluded and send nothing.
        client.connectionInfo.methodConfig = new MethodConfig(null, true, false, null, 10, new int[]{3});
        TelemetrySettings.getInstance().config = new TelemetryConfig(0, true, true, 5000, 100);
        try {
            new RetryCallback<Object>(manager, 3, key, 0L, 0L).onComplete(Tasks.forResult(null));
        } finally {
            TelemetrySettings.getInstance().config = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        // getRetryConfig is expected to return the client's own MethodConfig object.
        assertTrue(RetryCallback.getRetryConfig(connection, client, 4) == client.connectionInfo.methodConfig);
    }
}
