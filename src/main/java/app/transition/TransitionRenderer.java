/*
 * Contract shared by GlTransitionRenderer and NoOpRenderer for rendering transitions.
 */
package app.transition;

import filter.Size;

public interface TransitionRenderer {
    void release();

    void draw();

    int getTexture();

    void setFrame(Size size);

    void setViewSize(int width, int height);
}
