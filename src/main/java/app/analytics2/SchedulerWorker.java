/*
 * Worker thread that drains a BlockingQueue of PriorityTask objects for a TaskScheduler. Before it
 * does any work it takes a permit from scheduler.permits. It then runs queued tasks, and when the
 * queue is empty it waits up to 30 seconds on its own lock, which wakeup can end early. If the
 * queue is still empty under scheduler.monitor after that wait, the worker calls shutdown.
 * shutdown returns the permit and clears the scheduler's reference to this thread.
 */
package app.analytics2;

import android.os.Process;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.BlockingQueue;

public final class SchedulerWorker extends Thread {

    public final TaskScheduler scheduler;
    public final Object lock;
    public final BlockingQueue queue;
    /**
     * Guarded by scheduler.monitor. It makes shutdown run its body at most once, even though run
     * calls shutdown both before returning and in finally.
     */
    public boolean terminated;

    public SchedulerWorker(TaskScheduler scheduler, String threadName, BlockingQueue queue) {
        super();
        terminated = false;
        this.scheduler = scheduler;
        Preconditions.checkNotNull(queue);
        lock = new Object();
        this.queue = queue;
        setName(threadName);
    }

    public final void wakeup() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /**
     * Releases the permit, wakes threads waiting on the monitor, and nulls whichever scheduler
     * field (worker or networkWorker) holds this thread. If neither holds it, it logs an info
     * message instead.
     */
    public final void shutdown() {
        synchronized (scheduler.monitor) {
            if (!terminated) {
                scheduler.permits.release();
                scheduler.monitor.notifyAll();
                if (this == scheduler.worker) {
                    scheduler.worker = null;
                } else {
                    if (this == scheduler.networkWorker) {
                        scheduler.networkWorker = null;
                    } else {
                        AppLogger logger = scheduler.components.logger;
                        AppComponents.checkInitialized(logger);
                        logger.info.logMessage("Current scheduler thread is neither worker nor network");
                    }
                }
                terminated = true;
            }
        }
    }

    @Override
    public final void run() {
        // Retries until a permit is obtained. Interruptions are logged and do not stop the retry.
        boolean acquired = false;
        while (!acquired) {
            try {
                scheduler.permits.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                AppLogger logger = scheduler.components.logger;
                AppComponents.checkInitialized(logger);
                String message = String.valueOf(this.getName()).concat(" was interrupted");
                logger.error.logValue(e, message);
            }
        }
        try {
            // Read once, so tasks with priority set restore the thread's original priority after a
            // background task has lowered it.
            int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                PriorityTask task = (PriorityTask) this.queue.poll();
                if (task != null) {
                    // low-priority tasks run at background priority
                    Process.setThreadPriority(task.priority ? threadPriority : 10);
                    task.run();
                    continue;
                }
                synchronized (this.lock) {
                    // Rechecking under the lock stops the thread from sleeping when a task arrived
                    // after poll returned null.
                    if (queue.peek() == null) {
                        scheduler.getClass();
                        try {
                            // The timed wait returns after 30000 ms even without a notify. An
                            // interrupt is logged, and the loop goes on to the emptiness check.
                            this.lock.wait(30000L);
                        } catch (InterruptedException e) {
                            AppLogger logger = scheduler.components.logger;
                            AppComponents.checkInitialized(logger);
                            String message = String.valueOf(this.getName()).concat(" was interrupted");
                            logger.error.logValue(e, message);
                        }
                    }
                }
                synchronized (this.scheduler.monitor) {
                    // This check uses the same monitor as shutdown. If a task appeared during the
                    // wait, the loop polls again instead of retiring.
                    if (queue.peek() == null) {
                        this.shutdown();
                        return;
                    }
                }
            }
        } finally {
            // Runs even if a task throws, so the permit is still released. The terminated flag
            // stops a second release.
            this.shutdown();
        }
    }
}
