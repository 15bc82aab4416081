/*
 * Base for backgrounds that do not draw themselves but feed an outer shader pass. bindTexture
 * exposes their texture and getMatrix their texture-coordinate matrix. They hold the
 * VideoBackground they show and a matrix that setup fills; setMode changes how the texture
 * repeats.
 */
package app.background.render;

import com.media.lib.project.VideoBackground;

public abstract class TransformBackground extends Background {
    public float[] matrix;
    public VideoBackground background;

    public abstract void bindTexture(boolean bind);

    public abstract float[] getMatrix();

    public abstract void setMode(String mode);
}
