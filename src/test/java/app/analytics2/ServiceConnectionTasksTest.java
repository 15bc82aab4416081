/*
 * Runs two ServiceConnector tasks directly through execute. InactivityDisconnectTask must leave a
 * connector that had a service set reporting not connected. QueuedTasksWarningTask must write
 * exactly one warning, with the service prefix, under the "FA" log tag.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceConnectionTasksTest {

    @Test
    public void inactivityDisconnectsAnOpenConnection() {
        ServiceConnector connector = new ServiceConnector(ConsentTest.components(null));
        // The connector starts with a non-null service, so the false below comes from what the
        // task did.
        connector.service = () -> null;
        new InactivityDisconnectTask(connector, new TaskScheduler2()).execute();
        assertFalse(connector.isConnected());
    }

    @Test
    public void queuedTasksWarningIsLogged() {
        ServiceConnector connector = new ServiceConnector(ConsentTest.components(null));
        new QueuedTasksWarningTask(connector, new TaskScheduler2()).execute();
        // The message and level come only from the task, because nothing else in this test writes
        // under "FA".
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FA");
        assertEquals(1, logs.size());
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("[service] Tasks have been queued for a long time", logs.get(0).msg);
    }
}
