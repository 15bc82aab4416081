/*
 * Draws a background through a BlurFilter shader pass that samples a TransformBackground chosen by
 * the background's type. render creates the renderer and GL program lazily, and rebuilds both when
 * needsRebuild is set or no renderer exists. It then uses the program, binds the renderer's
 * texture, passes the output framebuffer and size, and draws with the renderer's matrix. A
 * programId of -1 means no program exists; setup builds one only in that state. All calls touch GL
 * and belong on the GL thread.
 */
package app.background.render;

import android.opengl.GLES20;

import com.media.lib.glsurface.BackgroundT;
import com.media.lib.project.VideoBackground;

import filter.BlurFilter;
import filter.Size;

import program.ReleasableResource;

import gl.GlUtil;

import drawing.Drawable2;

public final class VideoBackgroundRenderer extends Background {
    public BlurFilter shaderInput;
    public boolean loopDisabled;
    public PreviewRenderer videoSource;
    public VideoBackground background;

    public TransformBackground renderer;
    public int programId;
    public boolean needsRebuild;

    @Override
    public final void setup() {
        checkGlThread();
        // Does nothing until createRenderer has set a renderer, which render does on its first
        // call with a background.
        if (renderer == null) return;

        renderer.setup();
        // The filter's rendered flag is cleared on every setup, including calls through update.
        shaderInput.rendered = false;

        // The program is compiled only when none exists; releaseProgram resets programId to -1,
        // which is what allows a rebuild.
        if (programId == -1) {
            String vShader = shaderInput.getVertexShader();
            String fShader = shaderInput.getFragmentShader();
            programId = ReleasableResource.Companion.createProgram(vShader, fShader);
            shaderInput.setSize(programId);
            GlUtil.checkError("program creation");
        }
    }

    @Override
    public final void draw(boolean flip) {

    }

    @Override
    public final void render(boolean flip, int framebuffer, Size size) {
        synchronized (target) {
            // Nothing is rebuilt while background is null. The order matters: releaseProgram
            // deletes the old renderer and program, createRenderer needs background, and setup
            // then compiles a fresh program.
            if (background != null && (needsRebuild || renderer == null)) {
                needsRebuild = false;
                releaseProgram();
                createRenderer();
                setup();
            }
            // When programId is still -1, the frame draws nothing from this background.
            if (programId != -1) {
                GLES20.glUseProgram(programId);

                Drawable2 d = flip ? flippedTarget : target;
                renderer.bindTexture(true);

                // The output target is set on each render, so the same filter can draw into
                // different framebuffers and sizes.
                shaderInput.outputFramebuffer = framebuffer;
                shaderInput.outputSize = size;
                shaderInput.draw(renderer.getMatrix(), d, d.vertices);
                renderer.bindTexture(false);

                GLES20.glUseProgram(0);
            }
        }
    }

    @Override
    public final void release() {
        // With no program, this returns at once, and neither the filter nor the renderer is
        // released.
        if (programId == -1) return;
        shaderInput.onDestroy();
        releaseProgram();
    }

    @Override
    public final void setAlpha(float alpha) {
        this.alpha = alpha;
        // Forwarding alpha lets the renderer's next setup use it when computing its crop matrix.
        if (renderer != null) {
            renderer.alpha = alpha;
        }
    }

    public final void releaseProgram() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (programId != -1) {
            GLES20.glDeleteProgram(programId);
            programId = -1;
        }
    }

    public final void createRenderer() {
        // Image backgrounds sample an ordinary 2D texture and are ready at once. Other types use
        // the preview's SurfaceTexture as an external texture and start not ready.
        if (background.getType() == BackgroundT.IMAGE_BITMAP) {
            renderer = new BitmapBackground();
            shaderInput.externalTexture = false;
            shaderInput.ready = true;
        } else {
            SurfaceTextureBackground surfaceBackground = new SurfaceTextureBackground();
            float[] identity = GlUtil.IDENTITY_MATRIX;
            // Fresh clones give each renderer its own arrays, so the in-place matrix updates never
            // write into the shared IDENTITY_MATRIX.
            surfaceBackground.texMatrix = identity.clone();
            surfaceBackground.source = videoSource;
            surfaceBackground.matrix = identity.clone();
            renderer = surfaceBackground;
            shaderInput.externalTexture = true;
            shaderInput.ready = false;
        }
        // With loopDisabled set, ready is false for either type of renderer.
        if (loopDisabled) {
            shaderInput.ready = false;
        }

        // These are copied before setup runs, since the renderer's setup reads both alpha and
        // background.
        renderer.alpha = alpha;
        renderer.background = background;
    }
}
