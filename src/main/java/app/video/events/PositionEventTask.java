/*
 * Runnable that holds a count and a time in microseconds and passes them to the dispatcher's
 * listener through onFrameDropped, not onDroppedFrames, when run.
 */
package app.video.events;

import app.video.events.VideoEventListener.EventDispatcher;

public final class PositionEventTask implements Runnable {

  public final long timeUs;
  public final int count;
  public final EventDispatcher dispatcher;

  public PositionEventTask(int count, long timeUs, EventDispatcher dispatcher) {
    this.dispatcher = dispatcher;
    this.timeUs = timeUs;
    this.count = count;
  }

  @Override
  public void run() {
    dispatcher.listener.onFrameDropped(count, timeUs);
  }
}
