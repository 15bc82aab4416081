/*
 * Tests the task-call classes: clearing a listener that was never registered, how execute turns
 * failures in doExecute into task failures, how PendingResultRegistry.cancelAll chooses which
 * pending results to fail, and how a RegisterTask runs its builder callback and then leaves the
 * registry. The helper failingWith builds a call whose doExecute throws a chosen exception,
 * checked or not, so each failure path can be driven directly.
 */
package api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskCallsTest {

    /** A call whose work fails with the given exception. */
    private static TypedTaskImpl<Object> failingWith(TaskCompletionSource<Object> source, Exception failure) {
        // Apart from doExecute, the overrides register nothing, accept any connection and require
        // no features.
        return new TypedTaskImpl<Object>(source) {
            @Override public void doExecute(ClientConnection<?> image) {
                sneakyThrow(failure);
            }
            @Override public void addListener(PendingResultRegistry registry, boolean success) { }
            @Override public boolean isSupported(ClientConnection<?> client) { return true; }
            @Override public Feature[] getRequiredFeatures(ClientConnection<?> client) { return null; }
        };
    }

    /**
     * The cast to E is erased at run time, so the exception is thrown unchanged while the compiler
     * treats it as unchecked; this lets a checked RemoteException escape a doExecute that declares
     * no exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable e) throws E {
        throw (E) e;
    }

    @Test
    public void clearingAnUnknownListenerReportsFalse() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        // A new ClientConnection holds no listener for this key, so the source is expected to
        // complete with false.
        new ClearListenerTask(new ListenerKey<>(new Object(), "type"), source).doExecute(new ClientConnection<>());
        assertEquals(Boolean.FALSE, source.getTask().getResult());
    }

    @Test
    public void remoteFailuresFailTheTask() throws Exception {
        TaskCompletionSource<Object> dead = new TaskCompletionSource<>();
        DeadObjectException deadObject = new DeadObjectException("gone");
        // A DeadObjectException is expected both to fail the task and to be rethrown from execute.
        assertThrows(DeadObjectException.class, () -> failingWith(dead, deadObject).execute(new ClientConnection<>()));
        Status status = ((ApiException) dead.getTask().getException()).getStatus();
        // Status 19 carries the exception's simple class name followed by its message.
        assertEquals(19, status.getStatusCode());
        assertEquals("DeadObjectException: gone", status.getStatusMessage());

        TaskCompletionSource<Object> remote = new TaskCompletionSource<>();
        // A RemoteException is expected to fail the task with the same status 19 but not to be
        // rethrown, since no assertThrows wraps this call.
        failingWith(remote, new RemoteException("busy")).execute(new ClientConnection<>());
        assertEquals(19, ((ApiException) remote.getTask().getException()).getStatusCode());

        TaskCompletionSource<Object> local = new TaskCompletionSource<>();
        IllegalStateException bug = new IllegalStateException();
        // Any other exception is expected to become the task's failure as the same object, not
        // wrapped in an ApiException.
        failingWith(local, bug).execute(new ClientConnection<>());
        assertSame(bug, local.getTask().getException());
    }

    @Test
    public void cancelAllFailsOnlyTheResultsMarkedForIt() {
        PendingResultRegistry registry = new PendingResultRegistry();
        TaskCompletionSource<Object> marked = new TaskCompletionSource<>();
        TaskCompletionSource<Object> unmarked = new TaskCompletionSource<>();
        // With false, cancelAll is expected to fail only the entries whose value is true; with
        // true, the remaining entries are failed as well.
        registry.listenerResults.put(marked, true);
        registry.listenerResults.put(unmarked, false);
        Status status = new Status(16);
        registry.cancelAll(false, status);
        assertSame(status, ((ApiException) marked.getTask().getException()).getStatus());
        assertFalse(unmarked.getTask().isComplete());
        registry.cancelAll(true, status);
        assertTrue(unmarked.getTask().getException() instanceof ApiException);
    }

    @Test
    public void registeredCallRunsItsCallbackAndLeavesTheRegistryWhenDone() throws Exception {
        TaskMethod.TaskMethodBuilder<Object, Object> builder = new TaskMethod.TaskMethodBuilder<>();
        // The callback completes the source with the client it receives, so the result shows which
        // client the call ran on.
        builder.callback = (client, source) -> source.setResult(client);
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        RegisterTask<Object> call = new RegisterTask<>(0, new FeatureMethod(builder, null, false, 0), source, null);
        PendingResultRegistry registry = new PendingResultRegistry();
        // addListener with true is expected to put the source in listenerResults before the call
        // runs.
        call.addListener(registry, true);
        assertTrue(registry.listenerResults.containsKey(source));

        ClientConnection<Object> connection = new ClientConnection<>();
        connection.serviceClient = new RetryCallbackTest.NoClient();
        call.execute(connection);
        assertSame(connection.serviceClient, source.getTask().getResult());
        // The entry is expected to be gone only after the main looper has run its queued work.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(registry.listenerResults.containsKey(source));
    }
}
