/*
 * Turns each wheel value into a letter spacing of twice the value, rounded, then applies it to the
 * current text overlay and updates the label.
 */
package app.editor3;

import android.widget.TextView;

import app.media.EditorSession;

import com.solsavex.addtext.wheel.WheelView;

public final class RoundedSliderListener extends WheelView.WheelListenerAdapter {
    public final TextView label;

    public RoundedSliderListener(TextToolsPanel t, TextView c) {
        host = t;
        label = c;
    }

    public final TextToolsPanel host;

    @Override
    public void onValueChanged(float f) {
        // A value of 1.3 gives round(2.6) = 3, and 1.2 gives round(2.4) = 2.
        int i = Math.round(f * 2.0F);

        var layer = ((EditorSession) host.host).editor.getTextOverlay();
        // An unchanged letter spacing is skipped.
        if (layer != null && layer.style.letterSpace != i) {
            label.setText(i + "");
            layer.setLetterSpacing(i, true);
        }
    }
}
