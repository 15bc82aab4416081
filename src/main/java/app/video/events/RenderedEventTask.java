/*
 * Runnable carrying a decoder name together with its initialization timestamp and duration in
 * milliseconds; run reports them through onDecoderInitialized.
 */
package app.video.events;

import app.video.events.VideoEventListener.EventDispatcher;

public final class RenderedEventTask implements Runnable {

  public final long initializedTimestampMs;
  public final long initializedDurationMs;
  public final String decoderName;
  public final EventDispatcher dispatcher;

  public RenderedEventTask(
      EventDispatcher dispatcher,
      String decoderName,
      long initializedTimestampMs,
      long initializedDurationMs) {
    this.dispatcher = dispatcher;
    this.decoderName = decoderName;
    this.initializedTimestampMs = initializedTimestampMs;
    this.initializedDurationMs = initializedDurationMs;
  }

  @Override
  public void run() {
    // The argument order differs from the constructor: the timestamp and duration come first and
    // the name last.
    dispatcher.listener.onDecoderInitialized(initializedTimestampMs, initializedDurationMs, decoderName);
  }
}
