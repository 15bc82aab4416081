/*
 * Executor that posts each submitted command to the given Handler, so it runs later on that
 * Handler's looper thread.
 */
package api.internal;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
  public final Handler handler;

  public HandlerExecutor(Handler handler) {
    this.handler = handler;
  }

  @Override
  public final void execute(Runnable command) {
    handler.post(command);
  }
}
