/*
 * Describes a remote method by the features it needs, whether missing features may be
 * auto-resolved, and an identifier.
 */
package api.internal;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskMethod<A, ResultT> {
  public final boolean autoResolve;
  public final Feature[] features;
  public final int methodId;

  public static final class TaskMethodBuilder<A, ResultT> {
    public PairCallback<A, TaskCompletionSource<ResultT>> callback;
  }

  public TaskMethod(Feature[] features, boolean autoResolve, int methodId) {
    this.features = features;
    // Auto-resolve is forced off when features is null.
    this.autoResolve = features != null && autoResolve;
    this.methodId = methodId;
  }
}
