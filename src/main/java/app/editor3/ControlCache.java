/*
 * Groups the views of a control panel with the color state that its seek bar listeners edit, plus
 * a map from integer pairs to color states.
 */
package app.editor3;

import android.view.View;
import android.widget.TextView;

import com.solsavex.addtext.ui.EditorSeekBar;

import java.util.HashMap;
import androidx.core.util.Pair;

public final class ControlCache {

    public interface Callback {
    }

    /**
     * UI container for a group of related controls.
     */
    public static final class Controls {
        public View root;

        public TextView titleText;
        public TextView subtitleText;
        public TextView hintText;
        public TextView valueText;

        public EditorSeekBar heightBar;
        public EditorSeekBar widthBar;
        public EditorSeekBar spacingBar;
    }

    /**
     * Color state edited by the seek bar listeners.
     */
    public static final class ColorState {
        public int color;
        public int index;
        public int alpha;
        public int tag;

        /**
         * The no-argument form starts color with all bits set and alpha at 255. The int form
         * ignores its argument and leaves every field at 0.
         */
        public ColorState() {
            color = 0xFFFFFFFF;   // -1
            alpha = 0xFF;         // 255
        }

        public ColorState(int i) {
        }
    }

    /**
     * androidx Pair compares both elements in equals and hashCode, so equal pairs find the same
     * entry. The map is not created here and must be assigned before use.
     */
    public HashMap<Pair<Integer, Integer>, ColorState> cache;
}
