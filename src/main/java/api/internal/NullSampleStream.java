/*
 * Placeholder that is both a view listener and a sample input. It always reports ready, skips
 * nothing, ignores reset, release and view attachment, and answers every read by flagging the
 * buffer.
 */
package api.internal;

import android.view.View;

import app.decoder.InputBuffer;
import app.source.SampleInput;
import app.view.ViewListener;

import com.google.android.gms.internal.ads.be;

public class NullSampleStream implements ViewListener, SampleInput {
  /**
   * Scrambles an int by multiplying, rotating left 15 bits and multiplying again; each product is
   * computed in long and cast back, keeping only the low 32 bits.
   */
  public static int mixHash(int value) {
    value = (int) (value * -862048943L);
    value = Integer.rotateLeft(value, 15);
    int i = (int) (value * 461845907L);
    return i;
  }

  @Override
  public int readData(be formatHolder, InputBuffer buffer, boolean requireFormat) {
    InputBuffer decoderInputBuffer = buffer;
    // Sets the buffer's flags to 4 and returns -4 without reading formatHolder or requireFormat.
    decoderInputBuffer.flags = 4;
    return -4;
  }

  @Override
  public void onReset() {
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public int skipData(long positionUs) {
    return 0;
  }

  @Override
  public void onRelease() {}

  @Override
  public void onViewAttached(View view) {
  }
}
