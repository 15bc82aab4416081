/*
 * Selects the clicked view and applies the panel's current ratio value.
 */
package app.editor2;

import android.view.View;

public final class ToolSelectClickListener implements View.OnClickListener {
    public final BackgroundToolPanel owner;

    public ToolSelectClickListener(BackgroundToolPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BackgroundToolPanel panel = owner;
        // Does nothing when no media is loaded or the clicked view is already selected.
        if (panel.projectHolder.getCurrentMedia() == null || panel.selectedRatioView == view) {
            return;
        }
        panel.selectView(view);
        float ratio = panel.ratio.getValue();
        panel.applyRatio(ratio);
    }
}
