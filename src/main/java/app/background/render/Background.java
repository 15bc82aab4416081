package app.background.render;

import android.graphics.RectF;
import android.os.Looper;

import filter.Size;

import drawing.Drawable2;

/**
 * Base for layers drawn into the GL scene. setup, draw and release make GL calls and must run on
 * the GL thread, never on the main thread.
 */
public abstract class Background {
    // Full-screen quad with the y axis flipped, used when drawing flipped
    public static final Drawable2 flippedTarget = new Drawable2();
    static {
        flippedTarget.setRect(new RectF(-1, 1, 1, -1));
    }

    public float alpha;
    public String label;

    public final Drawable2 target = new Drawable2();

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public abstract void setup();

    /**
     * Runs setup again, after a mode or aspect change; on the GL thread like setup.
     */
    public void update() {
        setup();
    }

    /**
     * Subclasses that draw into an explicit framebuffer override this; the default ignores
     * framebuffer and size.
     */
    public void render(boolean flip, int framebuffer, Size size) {
        draw(flip);
    }
    public abstract void draw(boolean flip);
    public abstract void release();

    /**
     * Throws only on the main looper, so any other thread passes, whether or not it holds a
     * context.
     */
    public static void checkGlThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Make gl calls on a thread with gl context");
        }
    }
}
