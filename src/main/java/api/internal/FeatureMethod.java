/*
 * TaskMethod that also keeps the builder whose callback RegisterTask invokes to run the remote
 * call.
 */
package api.internal;

import com.google.android.gms.common.Feature;

public final class FeatureMethod extends TaskMethod {
  public final TaskMethodBuilder builder;

  public FeatureMethod(TaskMethodBuilder builder, Feature[] features, boolean autoResolve, int methodId) {
    super(features, autoResolve, methodId);
    this.builder = builder;
  }
}
