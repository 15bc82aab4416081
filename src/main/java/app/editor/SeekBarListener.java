/*
 * Seek bar listener base whose final, empty onStopTrackingTouch makes touch release a no-op.
 */
package app.editor;

import android.widget.SeekBar;

public abstract class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
