/*
 * On each check change, pushes an undo snapshot of the background panel and then sets the video
 * view's fit mode to the new checked state.
 */
package app.editor2;

import android.widget.CompoundButton;

public final class FitModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final BackgroundToolPanel owner;

    public FitModeCheckListener(BackgroundToolPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        BackgroundToolPanel panel = owner;
        // Taken before setFitMode, so the snapshot holds the state from before the change.
        panel.pushSnapshot();
        panel.videoView.setFitMode(isChecked);
    }

}
