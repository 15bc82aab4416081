package f2;

import android.view.View;

import app.layer.TextOverlay;

/**
 * Project code that the build tool placed under this name: a runnable that, for kind 1, sets bold
 * over the whole text to match the toggle view's selected state.
 */
public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object extra;

    public e_2(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void run() {
        // Other kinds do nothing.
        if (kind == 1) {
            boolean isSelected = ((View) extra).isSelected();
            TextOverlay textOverlay = (TextOverlay) target;
            // Bold spans the whole text, from 0 to its length; the toggle's selected state turns
            // it on or off.
            textOverlay.setBoldRange(0, textOverlay.text.length(), isSelected);
        }
    }
}
