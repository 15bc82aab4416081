/*
 * Drives TaskRunnable through three kinds of work: reading the app set ID from AppSetIdStore,
 * passing a sign-in response to SignInCallbacks, and running a ContinuationTask on a task that has
 * already finished. The tests choose the kind through the constructor arguments, with codes 2, 0
 * and 5 among them. run() is called directly on the test thread, so results can be read from the
 * task sources right after it returns.
 */
package api.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import api.ServiceApi;
import appset.AppSetIdStore;
import appsetid.AppSetIdInfo;
import auth.SignInClient;
import common.AccountAccessorProxy;
import common.AccountResponse;
import common.ClientSettings;
import signin.SignInResponse;
import tasks.ContinuationTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskRunnableTest {

    /**
     * Runs the store lookup synchronously and returns the ID from the completed task; getResult
     * throws if the task failed.
     */
    private static String appSetId(Context context) throws Exception {
        TaskCompletionSource<AppSetIdInfo> source = new TaskCompletionSource<>();
        new TaskRunnable(new AppSetIdStore(context), source, 2, false).run();
        return source.getTask().getResult().getId();
    }

    @Test
    public void appSetIdIsKeptUntil390DaysWithoutUse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String first = appSetId(context);
        // A second read within the keep period is expected to return the same ID.
        assertEquals(first, appSetId(context));
        SharedPreferences prefs = context.getSharedPreferences("app_set_id_storage", 0);
        assertEquals(first, prefs.getString("app_set_id", null));
        // Moving the last-used time back 391 days, one day past the 390-day limit the test names,
        // is expected to make the next read create a new ID.
        prefs.edit().putLong("app_set_id_last_used_time", System.currentTimeMillis() - 391L * 86400000L).commit();
        assertNotEquals(first, appSetId(context));
    }

    @Test
    public void signInResultStoresTheAccessorOrReportsTheFailure() {
        List<String> calls = new ArrayList<>();
        ApiManager manager = new ApiManager(new Handler(Looper.getMainLooper()));
        ApiKey<ServiceApi.Options> key = new ApiKey<>(new ServiceApi<>("test"), null, null);
        // The fake client logs disconnect reasons and requestService calls in calls, so their
        // order can be asserted.
        ServiceApi.ServiceClient client = new ServiceApi.ServiceClient() {
            @Override public void disconnect(String reason) { calls.add(reason); }
            @Override public void requestService(common.AccountAccessor accessor, Set<Scope> scopes) { calls.add("request"); }
        };
        ClientConnection<Object> connection = new ClientConnection<>();
        connection.manager = manager;
        connection.serviceClient = client;
        manager.clients.put(key, connection);
        ConnectionCallbacks callbacks = new ConnectionCallbacks(manager, client, key);
        Set<Scope> scopes = Collections.singleton(new Scope("email"));
        SignInCallbacks signIn = new SignInCallbacks(RuntimeEnvironment.getApplication(), manager.handler, new ClientSettings(scopes));
        signIn.callbacks = callbacks;
        signIn.connectionHelper = new SignInClient() {
            @Override public void signIn(SignInCallbacks c) { calls.add("signIn"); }
            @Override public void disconnect() { calls.add("helperDisconnect"); }
        };
        // onConnected is expected to start sign-in through the helper, which logs signIn.
        signIn.onConnected();

        AccountResponse account = new AccountResponse(new ConnectionResult(0), new Binder());
        // Code 0 passes the SignInResponse to signIn; a successful result with an account is
        // expected to store an AccountAccessorProxy and the scopes on callbacks and to disconnect
        // the helper.
        new TaskRunnable(0, signIn, new SignInResponse(new ConnectionResult(0), account)).run();
        assertTrue(callbacks.signInClient instanceof AccountAccessorProxy);
        assertSame(scopes, callbacks.scopes);
        // The log shows the helper disconnected after sign-in, with no requestService call on the
        // client.
        assertEquals(List.of("signIn", "helperDisconnect"), calls);

        ConnectionResult failed = new ConnectionResult(8);
        // A failed response without an account is expected to record the failure on the
        // connection, disconnect the client with a reason beginning onSignInFailed for, and
        // disconnect the helper again.
        new TaskRunnable(0, signIn, new SignInResponse(failed, null)).run();
        assertSame(failed, connection.lastFailure);
        assertTrue(calls.get(2).startsWith("onSignInFailed for "));
        assertEquals("helperDisconnect", calls.get(3));
    }

    @Test
    public void continuationGetsThePreviousResultAndUnwrapsFailures() throws Exception {
        TaskCompletionSource<Object> done = new TaskCompletionSource<>();
        // Code 5 runs the continuation on the finished task's result a, and the task it returns
        // puts a! into done.
        new TaskRunnable(Tasks.forResult("a"), new ContinuationTask(r -> Tasks.forResult(r + "!"), done), 5, false).run();
        assertEquals("a!", done.getTask().getResult());

        TaskCompletionSource<Object> failed = new TaskCompletionSource<>();
        IllegalStateException cause = new IllegalStateException();
        // When the earlier task failed, the same exception object is expected to fail the result
        // task, not a wrapper around it.
        new TaskRunnable(Tasks.forException(cause), new ContinuationTask(r -> Tasks.forResult(r), failed), 5, false).run();
        assertSame(cause, failed.getTask().getException());
    }
}
