package tasks;

/**
 * Continuation of a {@link TaskResult}: runs once the task has finished, with the finished task.
 * Implementations override one of the three names; the task calls {@link #onComplete}.
 */
public interface TaskCallback {

    /**
     * Each default forwards to the next: onComplete, onResult, then. Overriding any one is enough;
     * overriding none yields null.
     */
    default Object onComplete(TaskResult result) throws Exception {
        return onResult(result);
    }

    default Object onResult(TaskResult result) throws Exception {
        return then(result);
    }

    default Object then(TaskResult result) throws Exception {
        return null;
    }
}
