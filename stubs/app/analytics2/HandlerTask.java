package app.analytics2;

/** Stand-in for the measurement SDK's delayed "activity paused" step: runs the work it was given. */
public final class HandlerTask implements Runnable {
    public final Runnable work;

    public HandlerTask(Runnable work) {
        this.work = work;
    }

    @Override
    public final void run() {
        work.run();
    }
}
