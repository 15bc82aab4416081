package layer;

import drawing.Drawable2;

/**
 * A GL draw stage drawn under the media in the export renderer (colour, gradient or image
 * background). Not the Canvas text layer app.layer.OverlayLayer.
 */
public abstract class OverlayLayer {

    public abstract void draw(Drawable2 drawable);

    /**
     * Frees whatever the stage allocated for drawing.
     */
    public abstract void release();
}
