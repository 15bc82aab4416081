/*
 * Base for queued API calls that carry a status code and complete through setFailure, setException
 * or execute. It also converts remote exceptions into statuses.
 */
package api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class TaskResultBase {
  public final int statusCode;

  public TaskResultBase(int statusCode) {
    this.statusCode = statusCode;
  }

  public static Status statusFromRemoteException(RemoteException exception) {
    String simpleName = exception.getClass().getSimpleName();
    String localizedMessage = exception.getLocalizedMessage();
    // E.g. a DeadObjectException with message "x" yields status 19 with text "DeadObjectException:
    // x".
    return new Status(19, simpleName.concat(": " + localizedMessage));
  }

  public abstract void addListener(PendingResultRegistry resultRegistry, boolean success);

  public abstract void setFailure(Status status);

  public abstract void setException(RuntimeException exception);

  public abstract void execute(ClientConnection<?> image) throws DeadObjectException;
}
