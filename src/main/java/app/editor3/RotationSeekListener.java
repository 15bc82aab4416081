/*
 * Turns the seek bar's angle into the selected text's gradient angle and redraws the text.
 */
package app.editor3;

import app.layer.TextOverlay;
import app.media.EditorSession;

import com.solsavex.addtext.ui.EditorSeekBar;

public final class RotationSeekListener implements EditorSeekBar.SeekListener {
    public final TextToolsPanel pres;


    public RotationSeekListener(TextToolsPanel presenter) {

        pres = presenter;
    }

    @Override
    public final void onTrackingStopped() {

    }

    @Override
    public final void onValueChanged(int delta, int angle) {

        TextOverlay overlay = ((EditorSession) pres.controls).editor.getSelectedText();

        if (overlay != null) {

            // Adds 270 and wraps at 360, so 0 becomes 270, 90 becomes 0 and 100 becomes 10.
            overlay.style.gradientDegree = (angle + 270) % 360;
            overlay.applyGradient();
            overlay.invalidateAll();

        }





    }
}
