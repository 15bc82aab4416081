/*
 * Task that, when executed against a connection, removes the listener entry stored under its key
 * from the connection's listeners map and reports through a Boolean task. When no entry is present
 * it completes the task with false, and both feature checks look the same key up in that map
 * first.
 */
package api.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ClearListenerTask extends TypedTaskImpl<Boolean> {
  /**
   * Key into the connection's listeners map, shared by all three overrides.
   */
  public final ListenerKey<?> key;

  public ClearListenerTask(ListenerKey<?> key, TaskCompletionSource<Boolean> listener) {
    super(listener);
    this.key = key;
  }

  @Override
  public final void addListener(PendingResultRegistry registry, boolean success) {
  }

  @Override
  public final boolean isSupported(ClientConnection<?> image) {
    ListenerEntry holder = image.listeners.get(this.key);
    if (holder != null) {
      throw null;
    }
    return false;
  }

  @Override
  public final Feature[] getRequiredFeatures(ClientConnection<?> image) {
    ListenerEntry holder = image.listeners.get(this.key);
    if (holder != null) {
      throw null;
    }
    return null;
  }

  @Override
  public final void doExecute(ClientConnection<?> image) {
    ListenerEntry remove = image.listeners.remove(this.key);
    if (remove != null) {
      throw null;
    }
    Boolean valueOf = Boolean.FALSE;
    this.listener.trySetResult(valueOf);
  }
}
