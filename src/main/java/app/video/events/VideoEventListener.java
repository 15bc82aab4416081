/*
 * Listener interface for video playback events. Its nested dispatcher pairs a Handler with a
 * listener, and its dispatchFormat posts a format task to that handler.
 */
package app.video.events;

import android.os.Handler;
import android.view.Surface;

import app.decoder.ReuseEvaluation;
import app.player.MediaFormat;
import app.player.PlayerEngine;
import tasks.TextureUpdateTask;

import com.google.android.gms.internal.ads.rc1;

public interface VideoEventListener {

  final class EventDispatcher {

    public final Handler handler;
    public final VideoEventListener listener;

    /**
     * The PlayerEngine.EventListener is stored as a VideoEventListener, so that type must extend
     * this interface.
     */
    public EventDispatcher(Handler handler, PlayerEngine.EventListener listener) {
      this.handler = handler;
      this.listener = listener;
    }

    public void dispatchFormat(rc1 format) {
      // Waits until no other thread holds the lock on the given object.
      synchronized (format) {
      }
      // Without a handler, the format is dropped after the lock wait.
      if (handler != null) {
        // Posting defers the work to the handler's thread, and this method returns without waiting
        // for it.
        handler.post(new TextureUpdateTask(1, this, format));
      }
    }
  }

  void onVideoInputFormatChanged(rc1 format);

  void onConfigChanged(MediaFormat format, ReuseEvaluation reuseEvaluation);

  void onDecoderInitialized(long initializedTimestampMs, long initializationDurationMs, String decoderName);

  void onDroppedFrames(int count, long timeUs);

  void onFrameDropped(int count, long timeUs);

  void onRendererName(String name);

  void onVideoDecoderReleased(rc1 counters);

  void onVideoSizeChanged(float pixelWidthHeightRatio, int width, int height, int unappliedRotationDegrees);

  void setVideoSurface(Surface surface);
}
