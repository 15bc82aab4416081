package api.internal;

import core.IndexScanBuffer;

/**
 * Receives the error status when an operation fails.
 */
public interface OnFailureListener {
  void onFailure(IndexScanBuffer error);
}
