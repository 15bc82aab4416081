/*
 * Adjusts the selected text's colour matrix from one seek bar shared by five tools, which are
 * picked in a radio group. The last value of each tool is kept in toolValues by radio button id.
 * Every change rebuilds the full five-value array, so moving one tool keeps the others' values. A
 * drag opens one history edit on its first change and commits it when tracking stops, so the whole
 * drag is one undo step.
 */
package app.editor3;

import android.widget.RadioGroup;

import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.media.EditorSession;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.text.photoeditor.R;

import java.util.HashMap;
import java.util.Map;

public final class ToolSeekListener implements EditorSeekBar.SeekListener {
    public final TextToolsPanel host;
    public final RadioGroup toolGroup;
    /**
     * Keys are radio button ids and values are Integer levels; all five tool ids must be present,
     * since unboxing a missing entry throws NullPointerException.
     */
    public final Map toolValues;

    public TextOverlay selectedItem;
    public Dispatcher pendingTask;

    public ToolSeekListener(TextToolsPanel host, RadioGroup toolGroup, HashMap toolValues) {
        this.host = host; this.toolGroup = toolGroup; this.toolValues = toolValues;
    }

    @Override
    public final void onValueChanged(int delta, int value) {
        // The selection is read again on every change and kept for onTrackingStopped.
        selectedItem = ((EditorSession) host.host).editor.getSelectedText();
        if (selectedItem != null) {
            TextToolsPanel panel = host;
            int checkedId = toolGroup.getCheckedRadioButtonId();
            // -1 means no button is checked; the value is then not stored, but the matrix is still
            // rebuilt from the stored values.
            if (checkedId != -1) {
                toolValues.put(checkedId, value);
            }
            // Only the first change of a drag opens an edit; later changes reuse it until
            // onTrackingStopped commits it and sets it back to null.
            if (pendingTask == null) {
                pendingTask = ((EditorSession) panel.host).history.beginEdit(selectedItem);
            }
            int[] values = {
                    ((Integer) toolValues.get((Integer) R.id.tool_opacity)).intValue(),
                    ((Integer) toolValues.get((Integer) R.id.tool_brightness)).intValue(),
                    ((Integer) toolValues.get((Integer) R.id.tool_contrast)).intValue(),
                    ((Integer) toolValues.get((Integer) R.id.tool_saturation)).intValue(),
                    ((Integer) toolValues.get((Integer) R.id.tool_hue)).intValue()};
            selectedItem.setColorMatrix(values,value==0);
        }
    }

    @Override
    public final void onTrackingStopped() {
        if (selectedItem != null) {
            int[] values = {
                    ((Integer) toolValues.get((Integer) R.id.tool_opacity)).intValue(),
                    ((Integer) toolValues.get((Integer) R.id.tool_brightness)).intValue(),
                    ((Integer) toolValues.get((Integer) R.id.tool_contrast)).intValue(),
                    ((Integer) toolValues.get((Integer) R.id.tool_saturation)).intValue(),
                    ((Integer) toolValues.get((Integer) R.id.tool_hue)).intValue()};
            // On release the matrix is applied again with true, whatever the last value was, and
            // only then is the edit committed.
            selectedItem.setColorMatrix(values,true);
            if (pendingTask != null) {
                pendingTask.commit(selectedItem);
                // Clearing pendingTask lets the next drag open a fresh edit.
                pendingTask = null;
            }
        }
    }
}
