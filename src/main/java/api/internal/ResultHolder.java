/*
 * Pair of untyped slots that serves several callback roles, and each constructor prepares it for
 * one of them. As a task completion listener it removes a source from a registry. As a map holder
 * it lazily freezes a mutable map, and it also forwards error info and opens links. Callers must
 * set first and second to the types each method casts them to.
 */
package api.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.n00;
import com.google.android.gms.internal.ads.o70;
import com.google.android.gms.internal.ads.u70;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import adserrors.ErrorInfo;
import adslinks.LinkHandler;
import adsruntime.AdServices;
import adsutil.AdUtil;
import adsutil.UiHandler;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ResultHolder implements OnCompleteListener, LinkHandler, o70 {
  public Object first;
  public Object second;

  public ResultHolder() {
    this.first = new HashMap();
  }

  public ResultHolder(Object first, Object second) {
    this.first = first;
    this.second = second;
  }

  public ResultHolder(int i) {
  }

  /**
   * Builds an unmodifiable copy of first on the first call and caches it in second, so later
   * changes to first are not seen.
   */
  public synchronized Map getMap() {
    if (((Map) this.second) == null) {
      this.second = Collections.unmodifiableMap(new HashMap((HashMap) this.first));
    }
    return (Map) this.second;
  }

  @Override
  public void b(ErrorInfo error) {
    try {
      // Lets the RemoteException handler below compile; never runs.
      if (false) {
        throw (RemoteException) null;
      }
      ((n00) this.first).s(error.convert());
    } catch (RemoteException unused) {
      u70.d();
    }
  }

  @Override
  public void onComplete(Task task) {
    ((PendingResultRegistry) this.second).listenerResults.remove((TaskCompletionSource) this.first);
  }

  @Override
  public boolean register(String context) {
    UiHandler handler = AdUtil.sharedHandler;
    AdUtil util = AdServices.instance.util;
    AdUtil.openLink((Context) this.first, (String) this.second, context);
    return true;
  }
}
