/*
 * Draws a bitmap as a full-screen textured quad through a pass-through fragment shader. setup
 * creates the program and its texture only once, keyed on program being null, and binds transform
 * as the program's matrix. After that, every setup re-uploads the bitmap with clamp mode, skipping
 * it if the bitmap is recycled. draw runs under the target lock and uses flippedTarget when flip
 * is set. release frees the program and drops the texture reference so that the next setup
 * rebuilds both.
 */
package app.background.render;

import android.graphics.Bitmap;

import program.DrawUnit;

import gltexture.GlTexture;

import graphics.shader.GlHelper;

import drawing.Drawable2;

public final class ShaderBackground extends Background {
    public Bitmap bitmap;
    public DrawUnit program;
    public GlTexture framebuffer;
    public float[] transform;

    @Override
    public final void setup() {
        checkGlThread();
        if (program == null) {
            framebuffer = new GlTexture(0);
            program = new DrawUnit("precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform lowp sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n");
            // The program keeps this array reference; assigning a new array to transform after the
            // first setup does not reach the program until release and setup recreate it.
            program.matrix = transform;
            program.texture = framebuffer;
        }
        // bitmap must be non-null here. A recycled bitmap is skipped, and the texture keeps
        // whatever was uploaded last.
        if (!bitmap.isRecycled()) {
            program.texture.bind();
            GlHelper.uploadTexture(bitmap, "clamp", true);
            program.texture.unbind();
        }
    }

    @Override
    public final void draw(boolean flip) {
        synchronized (target) {
            if (program != null) {
                Drawable2 d = flip ? flippedTarget : target;
                program.draw(d, d.vertices);
            }
        }
    }

    @Override
    public final void release() {
        if (program != null) {
            program.release();
            program = null;
            // framebuffer is cleared together with program because setup recreates both only when
            // program is null.
            framebuffer = null;
        }
    }
}
