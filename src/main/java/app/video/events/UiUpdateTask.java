/*
 * Runnable that switches on kind. Kind 0 passes a new video input format to the dispatcher's
 * listener. Kind 1 applies an edit over an index range of a text overlay, chosen by the
 * controller's range type. Any other kind hands a Job to Job.Runner.
 */
package app.video.events;

import app.font2.FontCatalog;
import app.jobs.Job;
import app.layer.TextOverlay;
import app.video.events.VideoEventListener.EventDispatcher;

import com.google.android.gms.internal.ads.rc1;
import com.solsavex.addtext.video.TextRangeController;
import com.text.photoeditor.R;

public final class UiUpdateTask implements Runnable {

  public final int kind;
  public final Object target;
  public final Object value;

  public UiUpdateTask(int kind, Object target, Object value) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        ((EventDispatcher) target)
                .listener.onVideoInputFormatChanged((rc1) value);
        break;
      case 1:
        TextRangeController controller = (TextRangeController) target;
        int rangeType = controller.rangeType;
        // The first two entries are the range bounds passed to each overlay call; the style case
        // receives the whole array.
        int[] args = (int[]) value;
        TextOverlay overlay = controller.document;
        if (rangeType == R.id.range_color) {
          overlay.padding(args[0], args[1], android.graphics.Color.WHITE);
        } else if (rangeType == R.id.range_stroke || rangeType == R.id.range_stroke_width) {
          overlay.clearColorRange(args[0], args[1]);
        } else if (rangeType == R.id.range_high) {
          overlay.clearHighlightRange(args[0], args[1]);
        } else if (rangeType == R.id.range_font) {
          overlay.addFont(FontCatalog.DEFAULT_FONT, args[0], args[1]);
        } else if (rangeType == R.id.range_style) {
          controller.applyRangeStyles(args);
        }
        break;
      default:
        Job.Runner.execute((Job) value);
        break;
    }
  }
}
