/*
 * Tracks outstanding pending results and task completion sources so they can be failed in bulk.
 * Both maps use weak keys, so an entry goes away once its key is otherwise unreachable, and both
 * are wrapped for synchronized access. RegisterTask adds sources and ResultHolder removes them
 * when their tasks complete. cancelAll copies each map under its lock and then fails entries from
 * the copies, so the maps can change meanwhile.
 */
package api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.WeakHashMap;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class PendingResultRegistry {
  /**
   * The Boolean value decides whether the entry is also failed when cancelAll is called with
   * allTasks false.
   */
  public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap());
  public final Map<TaskCompletionSource<?>, Boolean> listenerResults = Collections.synchronizedMap(new WeakHashMap());

  public PendingResultRegistry() {
  }

  /**
   * Fails every entry when allTasks is true, otherwise only entries whose flag is true; e.g. with
   * allTasks false, a source stored with false is left untouched.
   */
  public final void cancelAll(boolean allTasks, Status exception) {
    HashMap results = new HashMap<>(60);
    synchronized (pendingResults) {
      results.putAll(pendingResults);
    }
    HashMap listenerCopy = new HashMap<>(60);
    synchronized (listenerResults) {
      listenerCopy.putAll(listenerResults);
    }
    Iterator<Entry<BasePendingResult<?>, Boolean>> it = results.entrySet().iterator();
    while (true) {
      boolean shouldFail = false;
      boolean remove = it.hasNext();
      if (!remove) {
        break;
      }
      Entry next = it.next();
      if (allTasks || (remove = ((Boolean) next.getValue()).booleanValue())) {
        shouldFail = true;
      }
      if (shouldFail) {
        ((BasePendingResult) next.getKey()).b(exception);
      }
    }
    Iterator<Entry<TaskCompletionSource<?>, Boolean>> it2 = listenerCopy.entrySet().iterator();
    while (it2.hasNext()) {
      Entry next2 = it2.next();
      boolean booleanValue2 = false;
      if (allTasks) {
        booleanValue2 = true;
      } else if (((Boolean) next2.getValue()).booleanValue()) {
        booleanValue2 = true;
      }
      if (booleanValue2) {
        ((TaskCompletionSource) next2.getKey()).trySetException(new ApiException(exception));
      }
    }
  }
}
