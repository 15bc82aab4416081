/*
 * Sends a picked color to applyColorChange on a TextToolsPanel, together with the overlay and the
 * two circle views. In mode 0 the owner is the panel itself and true is passed. In any other mode
 * the panel is taken from a ColorBindCallback owner and false is passed.
 */
package app.editor3;

import app.layer.TextOverlay;
import app.list.BaseListAdapter;

import com.solsavex.common.CircleView;

public final class SwatchSelectionListener implements BaseListAdapter.SelectionListener {
    public final int mode;
    public final Object owner;
    public final TextOverlay player;
    public final CircleView first;
    public final CircleView second;

    public SwatchSelectionListener(Object a, TextOverlay b, CircleView c, CircleView c1, int i) {
        // mode decides how owner is cast in onSelect, so it must match the owner's actual type or
        // the cast throws a ClassCastException.
        mode = i;
        owner = a;
        player = b;
        first = c;
        second = c1;
    }

    @Override
    public void onSelect(int color) {
        switch (mode) {
            case 0: {
                var panel = (TextToolsPanel) owner;
                panel.applyColorChange(player, color, true, first, second);
                return;
            }
            default: {
                var panel = ((ColorBindCallback) owner).owner;
                panel.applyColorChange(player, color, false, first, second);
            }
        }
    }
}
