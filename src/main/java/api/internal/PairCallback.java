/*
 * Two-argument callback; RegisterTask passes it the service client and the task source.
 */
package api.internal;

public interface PairCallback<T, U> {
  void accept(T consumer, U another);
}
