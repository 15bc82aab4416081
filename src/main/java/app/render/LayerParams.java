/*
 * Overlay layer that draws the drawable's texture through a DrawUnit with a pass-through fragment
 * shader, created on the first draw and dropped on release.
 */
package app.render;

import drawing.Drawable2;

import layer.OverlayLayer;

import program.DrawUnit;

public final class LayerParams extends OverlayLayer {
    public float[] colorMatrix;
    public DrawUnit shader;

    @Override
    public final void draw(Drawable2 renderer) {
        if (shader == null) {
            shader = new DrawUnit("precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
            // colorMatrix is read only when the unit is created, so an array assigned later takes
            // effect only after release and the next draw.
            shader.matrix = colorMatrix;
        }
        DrawUnit unit = shader;
        unit.getClass();
        unit.draw(renderer, renderer.texture);
    }

    @Override
    public final void release() {
        DrawUnit unit = shader;
        if (unit != null) {
            unit.release();
            shader = null;
        }
    }
}
