package app.jobs;

/**
 * A unit of work that UiUpdateTask runs on the thread it is posted to.
 */
public abstract class Job {

    public abstract void run();

    public static final class Runner {
        private Runner() {
        }

        /**
         * Runs the job right away on the calling thread, with no posting and no exception
         * handling.
         */
        public static void execute(Job job) {
            job.run();
        }
    }
}
