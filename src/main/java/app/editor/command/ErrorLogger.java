/*
 * Task callback that reports a result's error to crash reporting when there is one, and always
 * returns null.
 */
package app.editor.command;

import app.crashreport.Crashlytics;

import tasks.TaskCallback;
import tasks.TaskResult;

public final class ErrorLogger implements TaskCallback {
    @Override
    public final Object onResult(TaskResult result) {

        if (result.getError() != null) {
            Crashlytics.getInstance().recordException(result.getError());
        }
        return null;
    }
}
