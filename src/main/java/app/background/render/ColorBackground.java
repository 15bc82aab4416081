/*
 * Draws a full-screen effect through an EffectFilter whose effect is selected by mode. setup
 * creates the filter once and reapplies mode each time, so a changed mode takes effect on the next
 * setup or update.
 */
package app.background.render;

import program.EffectFilter;

import drawing.Drawable2;

public final class ColorBackground extends Background {
    public int mode;
    public EffectFilter filter;

    @Override
    public final void setup() {
        checkGlThread();
        if (filter == null) {
            filter = new EffectFilter();
        }
        filter.setEffect(mode);
    }

    @Override
    public final void draw(boolean flip) {
        checkGlThread();
        // Locking target serializes drawing with other code that locks the same Drawable2;
        // flippedTarget is chosen when flip is set.
        synchronized (target) {
            if (filter != null) {
                Drawable2 d = flip ? flippedTarget : target;
                filter.draw(d, d.vertices);
            }
        }
    }

    @Override
    public final void release() {
        if (filter != null) {
            filter.release();
            filter = null;
        }
    }
}
