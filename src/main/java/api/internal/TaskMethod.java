package api.internal;

import core.ApiFeature;
import tasks.TaskSource;

/**
 * Describes a task call: the features it needs, whether missing features auto-resolve, and a
 * method id.
 */
public abstract class TaskMethod<A, ResultT> {
  public final boolean autoResolve;
  public final ApiFeature[] features;
  public final int methodId;

  public static final class TaskMethodBuilder<A, ResultT> {
    public PairCallback<A, TaskSource<ResultT>> callback;
  }

  public TaskMethod(ApiFeature[] features, boolean autoResolve, int methodId) {
    this.features = features;
    // Auto-resolve can be true only when features are given.
    this.autoResolve = features != null && autoResolve;
    this.methodId = methodId;
  }
}
