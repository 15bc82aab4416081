/*
 * Runnable that captures a media format and its reuse evaluation and, when run, delivers both to
 * the dispatcher's listener through onConfigChanged.
 */
package app.video.events;

import app.decoder.ReuseEvaluation;
import app.player.MediaFormat;
import app.video.events.VideoEventListener.EventDispatcher;

public final class ConfigEventTask implements Runnable {

  public final MediaFormat format;
  public final ReuseEvaluation config;
  public final EventDispatcher dispatcher;

  public ConfigEventTask(
      EventDispatcher dispatcher, MediaFormat format, ReuseEvaluation config) {
    this.dispatcher = dispatcher;
    this.format = format;
    this.config = config;
  }

  @Override
  public void run() {
    dispatcher.listener.onConfigChanged(format, config);
  }
}
