/*
 * Checks InitializableTask's one-time initialization. checkInitialized throws before initialize
 * and passes after it, and a second initialize throws. onInitialize and the metrics initCount must
 * each record exactly one run.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InitializableTaskTest {

    @Test
    public void initializesExactlyOnce() {
        int[] runs = {0};
        InitializableTask task = new InitializableTask(new MeasurementEngine(ConsentTest.components(null))) {
            @Override
            public void onInitialize() {
                runs[0]++;
            }
        };
        assertThrows(IllegalStateException.class, task::checkInitialized);
        task.initialize();
        task.checkInitialized();
        // The refused second call must not run onInitialize again, which both counts below
        // confirm.
        assertThrows(IllegalStateException.class, task::initialize);
        assertEquals(1, runs[0]);
        assertEquals(1, task.metrics.initCount);
    }
}
