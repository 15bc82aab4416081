/*
 * Wraps one remote method call as a task that completes a TaskCompletionSource. execute hands the
 * connection's service client and the source to the method builder's callback, which is expected
 * to set the result, while remote and runtime errors are mapped onto the source instead.
 * addListener registers the source in a PendingResultRegistry so it can be cancelled in bulk, and
 * it is dropped from there once its task completes.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterTask<ResultT> extends AbstractFeatureClient {
  public final NullSampleStream fallback;
  public final TaskMethod<Object, ResultT> method;
  public final TaskCompletionSource<ResultT> taskSource;

  public RegisterTask(int methodKey, FeatureMethod method, TaskCompletionSource source, NullSampleStream fallback) {
    super(methodKey);
    this.taskSource = source;
    this.method = method;
    this.fallback = fallback;
    // A methodKey of 2 combined with an auto-resolving method is rejected at construction rather
    // than at run time.
    if (methodKey == 2 && method.autoResolve) {
      throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
    }
  }

  @Override
  public final void setFailure(Status status) {
    ApiException failure;
    fallback.getClass();
    // A status with a resolution becomes a ResolvableApiException, so callers can start that
    // resolution; other statuses become a plain ApiException.
    if (status.hasResolution()) {
      failure = new ResolvableApiException(status);
    } else {
      failure = new ApiException(status);
    }
    taskSource.trySetException(failure);
  }

  @Override
  public final void setException(RuntimeException e) {
    taskSource.trySetException(e);
  }

  @Override
  public final void execute(ClientConnection<?> image) {
    try {
      try {
        // Lets the RemoteException handlers below compile; never runs.
        if (false) {
          throw (DeadObjectException) null;
        }
        ((FeatureMethod) this.method).builder.callback.accept(image.serviceClient, this.taskSource);
      } catch (DeadObjectException e) {
        // A dead binder is rethrown to the caller instead of failing the task.
        throw e;
      } catch (RemoteException e) {
        // Other remote errors fail the task with a status of code 19 built from the exception.
        setFailure(TaskResultBase.statusFromRemoteException(e));
      } catch (RuntimeException e) {
        taskSource.trySetException(e);
      }
    } catch (Throwable thrown) {
      // Lets the DeadObjectException pass on unchanged, even though this method does not declare
      // it.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void addListener(PendingResultRegistry registry, boolean success) {
    Boolean valueOf = Boolean.valueOf(success);
    Map results = registry.listenerResults;
    TaskCompletionSource<ResultT> source = this.taskSource;
    // The flag records whether cancelAll without allTasks should also fail this source.
    results.put(source, valueOf);
    Task<ResultT> task = source.getTask();
    ResultHolder holder = new ResultHolder(0);
    holder.second = registry;
    holder.first = source;
    // When the task completes, the holder removes the source from the registry, so finished tasks
    // do not stay listed.
    task.addOnCompleteListener(holder);
  }

  @Override
  public final boolean isSupported(ClientConnection<?> image) {
    return method.autoResolve;
  }

  @Override
  public final Feature[] getRequiredFeatures(ClientConnection<?> image) {
    return method.features;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
