/*
 * Implements TransitionRenderer with empty methods; getTexture always returns 0, meaning there is
 * no transition target.
 */
package app.transition;

import filter.Size;

public final class NoOpRenderer implements TransitionRenderer {
    @Override public final void release() {}
    @Override public final int getTexture() { return 0; }
    @Override public final void draw() {}
    @Override public final void setFrame(Size size) {}
    @Override public final void setViewSize(int width, int height) {}
}
