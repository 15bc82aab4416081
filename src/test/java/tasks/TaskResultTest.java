/*
 * Checks how TaskResult runs continuations and settles outcomes. A continuation added to an
 * unfinished task waits until setError or setResult, while one added to a task made by call on
 * directExecutor runs at once, because that task is already complete. Only the first outcome
 * sticks, the callback's return value becomes the next task's result, and an exception thrown by
 * the callback becomes the next task's error.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskResultTest {

    @Test
    public void continuationRunsAfterAndCarriesTheError() {
        final IOException failure = new IOException("x");
        final List<Object> seen = new ArrayList<>();
        TaskResult<Object> task = new TaskResult<>();
        // The task has no outcome yet, so this callback is only stored.
        TaskResult<Object> next = task.continueWith(new TaskCallback() {
            @Override
            public Object onComplete(TaskResult result) {
                seen.add(result.getError());
                return "done";
            }
        });
        assertEquals(0, seen.size());

        // directExecutor runs the throwing lambda on this thread, so the returned task has already
        // failed when continueWith is called and its callback adds the failure immediately. That
        // is why it ends up at index 0, ahead of the first callback.
        TaskResult.call(() -> {
            throw failure;
        }, TaskResult.directExecutor).continueWith(new TaskCallback() {
            @Override
            public Object then(TaskResult result) {
                seen.add(result.getError());
                return null;
            }
        });
        // Completing the first task now runs its stored callback, adding the second entry and
        // giving next the result "done".
        task.setError(failure);

        assertEquals(2, seen.size());
        assertSame(failure, seen.get(0));
        assertSame(failure, seen.get(1));
        assertEquals("done", next.getResult());
    }

    @Test
    public void firstOutcomeWinsAndCallbackErrorsFaultTheNextTask() {
        // The task already holds "a" when call returns, so both later attempts to complete it
        // return false and change nothing.
        TaskResult<String> task = TaskResult.call(() -> "a", TaskResult.directExecutor);
        assertFalse(task.setResult("b"));
        assertFalse(task.setError(new Exception()));
        assertEquals("a", task.getResult());
        assertNull(task.getError());

        final IllegalStateException boom = new IllegalStateException();
        TaskResult<Object> next = task.continueWith(new TaskCallback() {
            @Override
            public Object onComplete(TaskResult result) {
                throw boom;
            }
        });
        // The callback's exception does not escape continueWith; it is carried as the next task's
        // error.
        assertSame(boom, next.getError());
    }
}
