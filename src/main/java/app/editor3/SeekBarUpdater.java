/*
 * Applies the color at a stored list index to the target overlay, using the seek bar's current
 * progress as the opacity.
 */
package app.editor3;

import app.layer.TextOverlay;

import com.solsavex.addtext.ui.EditorSeekBar;

public final class SeekBarUpdater implements Runnable {
    public final ColorListAdapter colorPicker;
    public final TextOverlay target;
    public final int index;
    public final TextToolsPanel editor;
    public final EditorSeekBar seekBar;

    public SeekBarUpdater(TextToolsPanel editor, TextOverlay target, ColorListAdapter colorPicker, int index, EditorSeekBar seekBar) {
        this.editor = editor;
        this.target = target;
        this.colorPicker = colorPicker;
        this.index = index;
        this.seekBar = seekBar;
    }

    @Override
    public final void run() {
        editor.getClass();
        Integer color = colorPicker.getColor(index);
        // Progress is read when the runnable runs, not when it is built, so the latest bar
        // position is the one applied.
        int opacity = seekBar.getProgress();
        TextToolsPanel.applyColor(target, color, opacity);
    }
}
