package app.callbacks;

/**
 * Receives the result of a finished step.
 */
public interface ResultCallback {
    /**
     * The result's type is agreed between the step and its receiver.
     */
    void onResult(Object result);
}
