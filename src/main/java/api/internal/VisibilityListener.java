/*
 * Forwards visibility changes to the owner's handler as message 1 carrying the Boolean, so they
 * are handled on that handler's thread.
 */
package api.internal;

import android.os.Handler;

public final class VisibilityListener implements BackgroundMonitor.Listener {
  public final ApiManager owner;

  public VisibilityListener(ApiManager owner) {
    this.owner = owner;
  }

  @Override
  public final void onChanged(boolean visible) {
    Handler handler = this.owner.handler;
    handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(visible)));
  }
}
