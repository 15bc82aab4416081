package filter;

import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;

import drawing.Drawable2;
import gl.GlUtil;

/**
 * Runs its list of passes over the input texture that the caller has bound on unit 0: every pass
 * but the last renders into an offscreen texture of setSize's size, the next pass reads that
 * texture, and the last pass draws into the output framebuffer with the caller's quad and matrix.
 * The input is an external (OES) texture unless the renderer was built with texture2dInput.
 * effects is a second name for filters. List changes may come from the main thread; passes that
 * leave the list are destroyed on the next draw, on the GL thread.
 */
public class EffectRenderer {

    private static final String TAG = "EffectRenderer";

    public final boolean texture2dInput;
    public final ArrayList<EffectItem> filters = new ArrayList<>();
    public final ArrayList<EffectItem> effects = filters;
    public int width;
    public int height;
    private final ArrayList<Filter> active = new ArrayList<>();
    private final Drawable2 fullQuad = new Drawable2();
    private int[] framebuffers;
    private int[] textures;
    private int targetWidth;
    private int targetHeight;

    public EffectRenderer(boolean texture2dInput) {
        this.texture2dInput = texture2dInput;
    }

    /** Clears the list first when clear is set, then adds item when it is not null. */
    public void setFilter(EffectItem item, boolean clear) {
        // filters is also locked by passes(), because the list may change on the main thread while
        // the GL thread reads it.
        synchronized (filters) {
            if (clear) {
                filters.clear();
            }
            if (item != null) {
                filters.add(item);
            }
        }
    }

    public void addItem(EffectItem item, boolean clear) {
        setFilter(item, clear);
    }

    public void addFilter(EffectItem item, boolean clear) {
        setFilter(item, clear);
    }

    /** The size of the offscreen passes, in pixels. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    private ArrayList<Filter> passes() {
        ArrayList<Filter> passes = new ArrayList<>();
        // Copies the list under the lock so the frame works on a snapshot.
        synchronized (filters) {
            for (EffectItem item : filters) {
                if (item instanceof FilterChain) {
                    // Chains are flattened into their passes, in order.
                    passes.addAll(((FilterChain) item).filters);
                } else if (item instanceof Filter) {
                    passes.add((Filter) item);
                }
            }
        }
        return passes;
    }

    /**
     * Draws the passes. framebuffer is the output framebuffer (0 for the screen) and outputSize
     * its viewport; with no passes nothing is drawn.
     */
    public void draw(float[] texMatrix, Drawable2 drawable, float[] mvpMatrix, int framebuffer, Size outputSize) {
        ArrayList<Filter> listed = passes();
        // Passes that left the list are destroyed here because draw runs on the GL thread.
        for (Filter old : active) {
            if (!listed.contains(old)) {
                old.onDestroy();
            }
        }
        active.clear();
        active.addAll(listed);
        // A pass whose shaders do not compile or link is left out, so one bad preset pass does
        // not stop the frame.
        ArrayList<Filter> passes = new ArrayList<>();
        for (int i = 0; i < listed.size(); i++) {
            Filter pass = listed.get(i);
            try {
                // Only the first working pass reads the caller's input. Later passes read
                // offscreen 2D textures, so they are always built for 2D input. If the first pass
                // fails, the next pass becomes the one that reads the input.
                pass.ensureProgram(passes.isEmpty() ? texture2dInput : true);
                passes.add(pass);
            } catch (RuntimeException e) {
                Log.e(TAG, "skipping filter pass " + pass.getClass().getSimpleName(), e);
            }
        }
        int count = passes.size();
        if (count == 0) {
            return;
        }
        // Offscreen size is setSize's, then the output size, then 1x1.
        int w = width > 0 ? width : outputSize != null ? outputSize.width : 1;
        int h = height > 0 ? height : outputSize != null ? outputSize.height : 1;
        // A single pass draws straight to the output and needs no offscreen targets.
        if (count > 1) {
            ensureTargets(w, h);
        }
        for (int i = 0; i < count; i++) {
            Filter pass = passes.get(i);
            boolean first = i == 0;
            pass.setFrameSize(w, h);
            if (!first) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                // Ping-pong: pass i writes target i % 2 and pass i+1 reads it. With 3 passes, pass
                // 0 writes target 0, pass 1 reads 0 and writes 1, and the last reads 1. No pass
                // reads the texture it writes.
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[(i - 1) % 2]);
            }
            // The caller's texture matrix applies only to the input; offscreen textures are read
            // with identity.
            float[] passTexMatrix = first ? texMatrix : GlUtil.IDENTITY_MATRIX;
            if (i == count - 1) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
                // With no output size, the caller's viewport is kept.
                if (outputSize != null) {
                    GLES20.glViewport(0, 0, outputSize.width, outputSize.height);
                }
                pass.draw(passTexMatrix, drawable, mvpMatrix);
            } else {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i % 2]);
                GLES20.glViewport(0, 0, w, h);
                // Cleared to transparent so the previous frame's pixels do not show through.
                GLES20.glClearColor(0f, 0f, 0f, 0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                // Middle passes fill their whole target with the full quad; the caller's quad and
                // matrix are used only for the last pass.
                pass.draw(passTexMatrix, fullQuad, GlUtil.IDENTITY_MATRIX);
            }
        }
        if (count > 1) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        GLES20.glUseProgram(0);
    }

    private void ensureTargets(int w, int h) {
        // Targets are reused while the size holds; a new size rebuilds both.
        if (framebuffers != null && w == targetWidth && h == targetHeight) {
            return;
        }
        releaseTargets();
        framebuffers = new int[2];
        textures = new int[2];
        GLES20.glGenFramebuffers(2, framebuffers, 0);
        GLES20.glGenTextures(2, textures, 0);
        for (int i = 0; i < 2; i++) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            // Null data allocates storage only; the passes fill it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // In GLES 2.0, textures whose sizes are not powers of two must clamp to the edge to be
            // sampled.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[i], 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtil.checkGlError("EffectRenderer targets");
        targetWidth = w;
        targetHeight = h;
    }

    private void releaseTargets() {
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(2, framebuffers, 0);
            GLES20.glDeleteTextures(2, textures, 0);
            framebuffers = null;
            textures = null;
        }
    }

    /** Releases the passes' programs and the offscreen targets; runs on the GL thread. */
    public void onDestroy() {
        for (Filter pass : passes()) {
            pass.onDestroy();
        }
        for (Filter old : active) {
            old.onDestroy();
        }
        active.clear();
        releaseTargets();
    }
}
