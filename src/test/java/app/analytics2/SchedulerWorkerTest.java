/*
 * Tests SchedulerWorker threads owned by a TaskScheduler. Shutting a worker down twice must
 * release its permit only once and clear the scheduler's reference to it. A started worker must
 * run every queued PriorityTask at the expected thread priority, then exit, leave two permits
 * available and clear the scheduler's networkWorker.
 */
package app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SchedulerWorkerTest {

    @Test
    public void shutdownGivesItsPermitBackOnce() throws Exception {
        TaskScheduler scheduler = new TaskScheduler(ConsentTest.components(null));
        SchedulerWorker worker = new SchedulerWorker(scheduler, "Measurement Worker", new LinkedBlockingQueue<>());
        scheduler.worker = worker;
        // The permit is taken by hand, so availablePermits shows whether shutdown gives it back.
        scheduler.permits.acquire();
        worker.shutdown();
        // The second shutdown must not change the semaphore again.
        worker.shutdown();
        assertEquals(2, scheduler.permits.availablePermits());
        assertNull(scheduler.worker);
    }

    @Test
    public void runDrainsTheQueueThenLeaves() throws Exception {
        TaskScheduler scheduler = new TaskScheduler(ConsentTest.components(null));
        LinkedBlockingQueue<PriorityTask> queue = new LinkedBlockingQueue<>();
        List<Integer> priorities = Collections.synchronizedList(new ArrayList<>());
        // Each task records the priority of the thread it is running on at that moment.
        Runnable record = () -> priorities.add(Process.getThreadPriority(Process.myTid()));
        queue.add(new PriorityTask(record, false));
        queue.add(new PriorityTask(record, true));
        SchedulerWorker worker = new SchedulerWorker(scheduler, "Measurement Network", queue);
        scheduler.networkWorker = worker;
        worker.start();
        // Polls up to 1000 times, waking the worker and waiting 10 ms each round, so a worker that
        // never exits fails the isAlive check after about ten seconds instead of hanging the test.
        for (int i = 0; i < 1000 && worker.isAlive(); i++) {
            worker.wakeup();
            worker.join(10);
        }
        assertFalse(worker.isAlive());
        // The background task runs at priority 10, the priority task at the worker's own.
        assertEquals(2, priorities.size());
        assertEquals(10, (int) priorities.get(0));
        assertEquals(0, (int) priorities.get(1));
        assertEquals(2, scheduler.permits.availablePermits());
        assertNull(scheduler.networkWorker);
    }
}
