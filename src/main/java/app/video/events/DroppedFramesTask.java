/*
 * Runnable that holds a dropped-frame count and a time in microseconds and passes both to the
 * dispatcher's listener through onDroppedFrames when run.
 */
package app.video.events;

import app.video.events.VideoEventListener.EventDispatcher;

public final class DroppedFramesTask implements Runnable {

  public final int count;
  public final long timeUs;
  public final EventDispatcher dispatcher;

  public DroppedFramesTask(int count, long timeUs, EventDispatcher dispatcher) {
    this.dispatcher = dispatcher;
    this.count = count;
    this.timeUs = timeUs;
  }

  @Override
  public void run() {
    dispatcher.listener.onDroppedFrames(count, timeUs);
  }
}
