/*
 * Runs the given action whenever a radio group's checked button changes, whichever group or button
 * it is.
 */
package app.editor3;

import android.widget.RadioGroup;

public final class RadioCheckRunner implements RadioGroup.OnCheckedChangeListener {
    public final Runnable action;

    public RadioCheckRunner(DeferredUiUpdate action) { this.action = action; }

    @Override public final void onCheckedChanged(RadioGroup group, int checkedId) {
        action.run();
    }
}
