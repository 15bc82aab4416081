/*
 * Callback that receives the ConnectionResult of a failure.
 */
package api.internal;

import com.google.android.gms.common.ConnectionResult;

public interface OnFailureListener {
  void onFailure(ConnectionResult error);
}
