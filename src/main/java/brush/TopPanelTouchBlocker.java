package brush;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touches on the top panel so they don't reach the views behind it.
 */
public class TopPanelTouchBlocker implements View.OnTouchListener {
    /**
     * Returning true claims the event, so taps pass through neither the panel nor its gaps.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consume the event — don't let it reach the views behind
        return true;
    }
}
