/*
 * A task completes once, under lock, through setResult or setError; any later completion is
 * ignored. Continuations are queued in a list until then. Completion swaps that list for null and
 * runs each queued step, and any step added afterwards runs at once. Each step hands the callback
 * to its own executor and settles a new task with the callback's return value or thrown exception,
 * which chains tasks. call and its aliases run a Callable on an executor this way.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small task: a value or an error that becomes known once, and continuations that run on
 * a given executor when it does.
 */
public class TaskResult<T> {

    /** Runs the work on a shared pool of background threads. */
    public static final ExecutorService WORKER_EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Both names refer to the same cached pool.
     */
    public static final ExecutorService workExecutor = WORKER_EXECUTOR;
    public static final ExecutorService executor = WORKER_EXECUTOR;

    /** Runs the work on the caller's thread. */
    public static final Executor directExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Runs the command synchronously on the thread that calls execute.
            command.run();
        }
    };

    /** Runs the work on the main thread. */
    public static final Executor mainExecutor = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Queues the command, so it runs after the caller returns, on the main looper.
            handler.post(command);
        }
    };
    public static final Executor CALLBACK_EXECUTOR = mainExecutor;
    public static final Executor callbackExecutor = mainExecutor;

    /**
     * Guards completed, result, error and the continuations list.
     */
    public final Object lock = new Object();
    public boolean completed;
    public T result;
    public Exception error;
    /**
     * Null once the task is complete, which tells continueWith to run a step at once rather than
     * queue it.
     */
    private List<Runnable> continuations = new ArrayList<>();

    public TaskResult() {
    }

    public static <T> TaskResult<T> call(final Callable<T> callable, Executor executor) {
        final TaskResult<T> task = new TaskResult<>();
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        task.setResult(callable.call());
                    } catch (Exception e) {
                        task.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            task.setError(e);
        }
        return task;
    }

    public static <T> TaskResult<T> execute(Callable<T> callable, Executor executor) {
        return call(callable, executor);
    }

    public static <T> TaskResult<T> submit(Callable<T> callable, Executor executor) {
        return call(callable, executor);
    }

    public static <T> TaskResult<T> runAsync(Callable<T> callable, Executor executor) {
        return call(callable, executor);
    }

    public static <T> TaskResult<T> run(Callable<T> callable, Executor executor) {
        return call(callable, executor);
    }

    public T getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public Exception getError() {
        synchronized (lock) {
            return error;
        }
    }

    public boolean setResult(T value) {
        synchronized (lock) {
            if (completed) return false;
            completed = true;
            result = value;
            lock.notifyAll();
        }
        // Called outside the lock so continuations never run while holding it.
        notifyListeners();
        return true;
    }

    public boolean setError(Exception e) {
        synchronized (lock) {
            if (completed) return false;
            completed = true;
            error = e;
            lock.notifyAll();
        }
        notifyListeners();
        return true;
    }

    /** Runs the continuations added so far; later ones run at once when added. */
    public void notifyListeners() {
        List<Runnable> pending;
        synchronized (lock) {
            // The swap to null happens under the lock, so each queued step runs exactly once and a
            // second call finds null and returns.
            pending = continuations;
            continuations = null;
        }
        if (pending == null) return;
        for (Runnable r : pending) {
            r.run();
        }
    }

    public <R> TaskResult<R> continueWith(final TaskCallback callback, final Executor executor) {
        final TaskResult<R> next = new TaskResult<>();
        final Runnable step = new Runnable() {
            @Override
            public void run() {
                try {
                    executor.execute(new Runnable() {
                        @Override
                        @SuppressWarnings("unchecked")
                        public void run() {
                            try {
                                // The callback receives this finished task; its return value
                                // becomes next's result and any thrown exception becomes next's
                                // error.
                                next.setResult((R) callback.onComplete(TaskResult.this));
                            } catch (Exception e) {
                                next.setError(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    next.setError(e);
                }
            }
        };
        boolean now;
        synchronized (lock) {
            // This decision uses the same lock as the swap in notifyListeners, so a step is either
            // queued before the swap and run there, or run here, never both.
            now = continuations == null;
            if (!now) continuations.add(step);
        }
        if (now) step.run();
        return next;
    }

    public <R> TaskResult<R> continueWith(TaskCallback callback) {
        // With directExecutor the callback runs on the thread that completes this task, or on the
        // caller's thread if the task is already complete.
        return continueWith(callback, directExecutor);
    }

    public <R> TaskResult<R> then(TaskCallback callback, Executor executor) {
        return continueWith(callback, executor);
    }

    public <R> TaskResult<R> then(TaskCallback callback) {
        return continueWith(callback, directExecutor);
    }
}
