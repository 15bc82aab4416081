/*
 * Draws the drawable's quad in a single colour: onDraw uploads the MVP matrix and the colour as a
 * premultiplied vec4 and points aPosition at the vertices, and onPostDraw disables the attribute
 * and clears the program. setColor, setEffect and setFilterType all store the same colour.
 */
package program;

import android.graphics.Color;
import android.opengl.GLES20;

import drawing.Drawable2;
import gl.GlUtil;

/**
 * Fills a quad with one solid colour (an ARGB int, set by setEffect, setFilterType or setColor).
 */
public class EffectFilter extends ReleasableResource {

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform vec4 uColor;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = uColor;\n"
                    + "}\n";

    /**
     * An ARGB int; the default 0 is fully transparent black.
     */
    public int color;
    private final int mvpLocation;
    private final int colorLocation;
    private final int positionLocation;

    public EffectFilter() {
        // true lets release delete the program linked here.
        super(Companion.createProgram(VERTEX_SHADER, FRAGMENT_SHADER), true);
        mvpLocation = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        colorLocation = GLES20.glGetUniformLocation(programHandle, "uColor");
        positionLocation = GLES20.glGetAttribLocation(programHandle, "aPosition");
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEffect(int color) {
        setColor(color);
    }

    public void setFilterType(int color) {
        setColor(color);
    }

    /** Fills the drawable's quad, placed by its own model matrix. */
    public void process(Drawable2 drawable, int textureId) {
        // The drawable's own matrix serves as the MVP, so the quad lands where that matrix places
        // it.
        draw(drawable, drawable.matrix);
    }

    @Override
    public void onDraw(Drawable2 drawable, float[] modelViewProjectionMatrix) {
        super.onDraw(drawable, modelViewProjectionMatrix);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, modelViewProjectionMatrix, 0);
        // Colour channels are sent premultiplied, as the other passes write them.
        float a = Color.alpha(color) / 255f;
        // For 0x80FF0000, alpha is 128/255, about 0.502, so uColor is about (0.502, 0, 0, 0.502);
        // alpha 0 sends all zeros.
        GLES20.glUniform4f(colorLocation, Color.red(color) / 255f * a, Color.green(color) / 255f * a,
                Color.blue(color) / 255f * a, a);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, Drawable2.COORDS_PER_VERTEX, GLES20.GL_FLOAT,
                false, drawable.vertexStride * 4, drawable.vertexBuffer());
        GlUtil.checkGlError("EffectFilter.onDraw");
    }

    @Override
    public void onPostDraw(Drawable2 drawable) {
        GLES20.glDisableVertexAttribArray(positionLocation);
        // Clearing the program keeps this colour pass from staying bound for the next draw.
        GLES20.glUseProgram(0);
    }
}
