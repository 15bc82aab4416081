package app.analytics2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for the measurement SDK's service-side engine (the SDK is not served here): the shared
 * components, the in-memory store, one worker thread, and the counters of its components.
 */
public final class MeasurementEngine {
    public final AppComponents components;
    public final Metrics metrics = new Metrics();
    public final MeasurementStore store = new MeasurementStore();
    private final Worker worker = new Worker();

    public MeasurementEngine(AppComponents components) {
        this.components = components;
    }

    public final Worker getExecutor() {
        return worker;
    }

    public final AppLogger getLogger() {
        return components.logger;
    }

    /** The store must be there before the engine is used. */
    public final void ensureInitialized() {
        Preconditions.checkInitialized(store);
    }

    /** Components created on the engine, and how many of them were initialized. */
    public static final class Metrics {
        public int createdCount;
        public int initCount;
    }

    /** Runs the engine's tasks one after another on one thread. */
    public static final class Worker {
        private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
            Thread worker = new Thread(task, "Measurement Worker");
            worker.setDaemon(true);
            return worker;
        });

        public final void execute(Runnable task) {
            thread.execute(task);
        }

        public final FutureTask submit(Callable task) {
            FutureTask future = new FutureTask(task);
            thread.execute(future);
            return future;
        }
    }
}
