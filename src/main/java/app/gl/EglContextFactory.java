/*
 * Builds the context GLSurfaceView renders the preview in, asking for client version 2 so ES 2.0
 * calls work, and tears it down, turning a failed destroy into an exception carrying the EGL error
 * code.
 */
package app.gl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates and destroys the OpenGL ES 2.0 context of the preview.
 */
public final class EglContextFactory implements GLSurfaceView.EGLContextFactory {

    public static final EglContextFactory INSTANCE = new EglContextFactory();

    /**
     * EGL10 lacks this attribute key; without it EGL makes an ES 1.x context and ES 2.0 calls
     * fail.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private EglContextFactory() {
    }

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
        int[] attributes = {EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attributes);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            throw new RuntimeException("eglDestroyContext failed: 0x" + Integer.toHexString(egl.eglGetError()));
        }
    }
}
