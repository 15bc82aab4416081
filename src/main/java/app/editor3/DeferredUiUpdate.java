package app.editor3;

import android.widget.RadioGroup;

import com.solsavex.addtext.ui.EditorSeekBar;
import com.text.photoeditor.R;

import java.util.Map;

/**
 * A deferred UI update selected by kind. Kind 0 sets the seek bar's range and value from the
 * checked radio button.
 */
public final class DeferredUiUpdate implements Runnable {
    public final int kind;
    public final Object source;
    public final Object data;
    public final Object extra;

    public DeferredUiUpdate(Object source, Object data, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RadioGroup radioGroup = (RadioGroup) this.source;
                int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                if (checkedRadioButtonId != -1) {
                    EditorSeekBar editorSeekBar = (EditorSeekBar) this.data;
                    // Opacity uses a range of 0 to 255, and every other tool uses -100 to 100. The
                    // map must hold a value for each button id.
                    if (checkedRadioButtonId == R.id.tool_opacity) {
                        editorSeekBar.min = 0;
                        editorSeekBar.max = 255;
                    } else {
                        editorSeekBar.min = -100;
                        editorSeekBar.max = 100;
                    }
                    editorSeekBar.applyProgress((Integer) ((Map) this.extra).get(Integer.valueOf(checkedRadioButtonId)), false);
                    return;
                }
                return;
            default:
                // The other kind of this merged runnable was a video-player analytics internal,
                // which this app does not include.
                return;
        }
    }
}
