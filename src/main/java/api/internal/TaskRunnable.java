/*
 * Runnable holding two untyped arguments whose meaning depends on type, and run dispatches on type
 * to one of six jobs. Type 0 finishes a sign-in, type 1 makes a single remote call, and type 2
 * reads or creates the stored app set ID. Type 3 fills an AtomicReference and then notifies its
 * monitor, type 4 reports an enabled flag, and any other type continues a task chain. Each case
 * casts first and second to its own types, so callers must pass matching objects.
 */
package api.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.ads.u70;
import com.google.android.gms.internal.ads.vw0;
import com.google.android.gms.internal.ads.zw;
import com.google.android.gms.internal.measurement.z0_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics2.AppComponents;
import app.analytics2.ConsentSetter;
import app.analytics2.FeatureFlags;
import app.analytics2.ServiceHelper;
import appset.AppSetIdException;
import appset.AppSetIdStore;
import appsetid.AppSetIdInfo;
import common.AccountAccessor;
import common.AccountAccessorProxy;
import common.AccountResponse;
import com.google.android.gms.common.internal.Preconditions;
import signin.SignInResponse;
import tasks.ContinuationTask;
import tasks.ImmediateExecutor;
import tasks.TaskExecutors;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object second;
    public final Object first;

    /**
     * Takes second before first; the four-argument constructor takes them in the other order.
     */
    public TaskRunnable(int type, Object second, Object first) {
        this.type = type;
        this.second = second;
        this.first = first;
    }

    /**
     * Keeps the argument order, so first and second are stored as given; the boolean is ignored.
     */
    public TaskRunnable(Object first, Object second, int type, boolean ignored) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    // Runs one of several deferred jobs, chosen by type.
    @Override
    public final void run() {
        boolean flag = false;
        // flag is shared: type 0 sets it when sign-in succeeded, and type 4 sets it when the
        // enabled value is true.
        switch(this.type) {
            case 0:
                SignInResponse response = (SignInResponse) this.first;
                ConnectionResult result = response.result;
                // Error code 0 means success.
                if (result.getErrorCode() == 0) {
                    flag = true;
                }
                SignInCallbacks signInCallbacks = (SignInCallbacks) this.second;
                if (flag) {
                    AccountResponse accountResponse = response.accountResponse;
                    // A successful sign-in must carry an account response; checkNotNull throws
                    // NullPointerException otherwise.
                    Preconditions.checkNotNull(accountResponse);
                    ConnectionResult accountResult = accountResponse.result;
                    // Sign-in can succeed while resolving the account fails; that is reported as a
                    // sign-in failure and the client is disconnected.
                    if (accountResult.getErrorCode() != 0) {
                        String resultText = String.valueOf(accountResult);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(resultText), exception);
                        ((ConnectionCallbacks) signInCallbacks.callbacks).onSignInFailed(accountResult);
                        signInCallbacks.connectionHelper.disconnect();
                        // Returns early because disconnect has already been called.
                        return;
                    }
                    SignInListener clientCallbacks = signInCallbacks.callbacks;
                    IBinder iBinder = accountResponse.accessorBinder;
                    AccountAccessor accessor = null;
                    // The binder is turned into an AccountAccessor: the local object when it lives
                    // in this process, otherwise a proxy that forwards calls across the binder.
                    if (iBinder != null) {
                        int stubId = AccountAccessor.Stub.id;
                        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (queryLocalInterface instanceof AccountAccessor) {
                            accessor = (AccountAccessor) queryLocalInterface;
                        } else {
                            accessor = new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
                        }
                    } else {
                        accessor = null;
                    }
                    Set<Scope> set = signInCallbacks.scopes;
                    ConnectionCallbacks connectionCallbacks = (ConnectionCallbacks) clientCallbacks;
                    connectionCallbacks.getClass();
                    // A missing accessor or scope set is reported as a failure with
                    // ConnectionResult code 4.
                    if (accessor == null || set == null) {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        connectionCallbacks.onSignInFailed(new ConnectionResult(4));
                    } else {
                        connectionCallbacks.signInClient = accessor;
                        connectionCallbacks.scopes = set;
                        // The accessor and scopes are stored either way, but the service is
                        // requested now only if the connection is already up.
                        if (connectionCallbacks.connected) {
                            connectionCallbacks.callbacks.requestService(accessor, set);
                        }
                    }
                } else {
                    ((ConnectionCallbacks) signInCallbacks.callbacks).onSignInFailed(result);
                }
                // After success or a plain failure, the sign-in client is disconnected, ending its
                // work.
                signInCallbacks.connectionHelper.disconnect();
                return;
            case 1:
                vw0 adSource = (vw0) this.first;
                zw adListener = (zw) this.second;
                try {
                    // Lets the RemoteException handler below compile; never runs.
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException from this call is caught, u70.d() is called, and nothing
                    // else is reported.
                    adListener.v1(adSource.a());
                } catch (RemoteException unused) {
                    u70.d();
                    return;
                }
                return;
            case 2:
                AppSetIdStore store = (AppSetIdStore) this.first;
                Context context = store.context;
                // A missing ID reads as null and a missing last-used time as -1, and either one
                // forces a new ID below.
                String string = AppSetIdStore.getPreferences(context).getString("app_set_id", null);
                long lastUsed = AppSetIdStore.getPreferences(context).getLong("app_set_id_last_used_time", -1L);
                // The stored ID expires 390 days after its last use.
                if (lastUsed != -1) {
                    // E.g. if the ID was last used at time T ms it stays valid until T +
                    // 33696000000, while -1 leaves the expiry at -1, which any current time
                    // exceeds.
                    lastUsed += 33696000000L;
                }
                long expiry = lastUsed;
                TaskCompletionSource taskSource = (TaskCompletionSource) this.second;
                // A new UUID is stored when no ID exists or the old one has expired; otherwise the
                // existing ID only gets its last-used time refreshed.
                if (string == null || System.currentTimeMillis() > expiry) {
                    String uuid = UUID.randomUUID().toString();
                    try {
                        // commit writes synchronously and returns false on failure, which becomes
                        // an AppSetIdException that fails the task.
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().putString("app_set_id", uuid).commit()) {
                            String packageName = String.valueOf(context.getPackageName());
                            throw new AppSetIdException("Failed to store the app set ID.");
                        }
                        // Refreshes the last-used time before recording the creation time; a
                        // failure in either step also fails the task.
                        AppSetIdStore.updateLastUsedTime(context);
                        if (!context.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit().putLong("app_set_id_creation_time", System.currentTimeMillis()).commit()) {
                            String appPackageName = String.valueOf(context.getPackageName());
                            throw new AppSetIdException("Failed to store the app set ID creation time.");
                        }
                        string = uuid;
                    } catch (AppSetIdException e) {
                        taskSource.setException(e);
                        return;
                    }
                } else {
                    try {
                        AppSetIdStore.updateLastUsedTime(context);
                    } catch (AppSetIdException error) {
                        taskSource.setException(error);
                        return;
                    }
                }
                // Completes with the existing or new ID; each path through this case reaches
                // setResult or setException exactly once.
                taskSource.setResult(new AppSetIdInfo(string, 1));
                return;
            case 3:
                // Holds the reference's monitor so that notify is legal, and the finally block
                // notifies even if the lookup throws, so a waiter is not left blocked.
                synchronized ((AtomicReference) this.first) {
                    try {
                        AppComponents components = ((ConsentSetter) this.second).components;
                        ((AtomicReference) this.first).set(components.config.getValue(components.idProvider().getAppId(), FeatureFlags.LOOKUP_FLAG));
                    } finally {
                        ((AtomicReference) this.first).notify();
                    }
                }
                return;
            case 4:
                AppMeasurementDynamiteService appMeasurementDynamiteService = (AppMeasurementDynamiteService) this.second;
                ServiceHelper serviceHelper = appMeasurementDynamiteService.o.helper;
                AppComponents.checkReady(serviceHelper);
                AppComponents appComponents = appMeasurementDynamiteService.o;
                // A null enabled value counts as false.
                if (appComponents.enabled != null && appComponents.enabled.booleanValue()) {
                    flag = true;
                }
                serviceHelper.returnBoolean((z0_2) this.first, flag);
                return;
            // Any type other than 0 to 4 chains a continuation: the result of the task in first is
            // passed to it, and the task it returns forwards its outcome to the ContinuationTask.
            default:
                ContinuationTask continuationTask = (ContinuationTask) this.second;
                Task task;
                try {
                    // getResult throws RuntimeExecutionException when the source task failed, and
                    // its cause is passed on when that cause is an Exception.
                    task = continuationTask.continuation.then(((Task) this.first).getResult());
                } catch (RuntimeExecutionException executionException) {
                    if (executionException.getCause() instanceof Exception) {
                        continuationTask.onFailure((Exception) executionException.getCause());
                        return;
                    } else {
                        continuationTask.onFailure(executionException);
                        return;
                    }
                } catch (CancellationException unused2) {
                    continuationTask.onCanceled();
                    return;
                } catch (Exception exception) {
                    continuationTask.onFailure(exception);
                    return;
                }
                // Success, failure and cancellation of the returned task are all delivered to
                // continuationTask through TaskExecutors.immediate.
                ImmediateExecutor executor = TaskExecutors.immediate;
                task.addOnSuccessListener(executor, continuationTask);
                task.addOnFailureListener(executor, continuationTask);
                task.addOnCanceledListener(executor, continuationTask);
                return;
        }
    }
}
