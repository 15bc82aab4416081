/*
 * Supplies GLSurfaceView with one EGL config, asking EGL for a single match with 8-bit colour and
 * alpha channels, ES 2.0 rendering and window surfaces, and throws when the display offers none.
 */
package app.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks an RGBA8888 ES 2.0 window config: the preview clears to transparent, so it needs alpha.
 */
public final class EglConfigChooser implements GLSurfaceView.EGLConfigChooser {

    public static final EglConfigChooser INSTANCE = new EglConfigChooser();

    /**
     * EGL10 has no constant for the ES 2.0 renderable bit, so its value is kept here.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private EglConfigChooser() {
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        int[] attributes = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // eglChooseConfig can succeed with zero matches, so the count is checked as well as the
        // return value.
        if (!egl.eglChooseConfig(display, attributes, configs, 1, count) || count[0] <= 0) {
            throw new IllegalArgumentException("Unable to find an RGBA8888 ES2 EGL config");
        }
        return configs[0];
    }
}
