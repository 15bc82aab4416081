package rangeviewsupport;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.rangeview.SplitRangeView;

/**
 * Tap handling of a SplitRangeView: a tap selects the range under it and deselects the others; a
 * tap outside every range deselects all. The view's listener hears each change.
 */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final SplitRangeView view;

    public GestureListener(SplitRangeView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        float x = e.getX();
        SplitRangeView.Range2 tapped = null;
        // The first range holding x wins. Start is inclusive and end exclusive, so a shared
        // boundary belongs to the range that starts there.
        for (Object r : view.ranges) {
            SplitRangeView.Range2 range = (SplitRangeView.Range2) r;
            if (range.start <= x && x < range.getEnd()) {
                tapped = range;
                break;
            }
        }
        // Deselections are reported before the selection, so the listener never sees two ranges
        // selected at once.
        for (Object r : view.ranges) {
            SplitRangeView.Range2 range = (SplitRangeView.Range2) r;
            // Only ranges that were selected trigger a callback. A tapped range that was already
            // selected is still reported as true again.
            if (range != tapped && range.selected) {
                range.selected = false;
                if (view.listener != null) {
                    view.listener.setRangeSelected(range.tag, false);
                }
            }
        }
        if (tapped != null) {
            tapped.selected = true;
            if (view.listener != null) {
                view.listener.setRangeSelected(tapped.tag, true);
            }
        }
        view.invalidate();
        // Consumed only when a range was hit.
        return tapped != null;
    }
}
