/*
 * Base for tasks with status code 4 that complete a typed TaskCompletionSource. Subclasses supply
 * doExecute, and execute maps its errors onto the source: remote failures become ApiException
 * statuses and runtime exceptions fail the source directly.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TypedTaskImpl<T> extends AbstractFeatureClient {
  public final TaskCompletionSource<T> listener;

  public TypedTaskImpl(TaskCompletionSource listener) {
    super(4);
    this.listener = listener;
  }

  public abstract void doExecute(ClientConnection<?> image);

  @Override
  public final void setFailure(Status status) {
    ApiException failure = new ApiException(status);
    listener.trySetException(failure);
  }

  @Override
  public final void setException(RuntimeException e) {
    listener.trySetException(e);
  }

  @Override
  public final void execute(ClientConnection<?> image) throws DeadObjectException {
    try {
      // Lets the RemoteException handlers below compile; never runs.
      if (false) {
        throw (DeadObjectException) null;
      }
      doExecute(image);
    } catch (DeadObjectException dce) {
      setFailure(TaskResultBase.statusFromRemoteException(dce));
      throw dce;
    } catch (RemoteException e) {
      setFailure(TaskResultBase.statusFromRemoteException(e));
    } catch (RuntimeException e) {
      // trySetException is used, so a source that has already completed is left as it is.
      listener.trySetException(e);
    }
  }
}
