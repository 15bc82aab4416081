/*
 * Returns true for every touch, so events on the settings panel never reach the views beneath.
 */
package brush;

import android.view.MotionEvent;
import android.view.View;

/**
 * Settings panel touch blocker.
 */
public class SettingsTouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
