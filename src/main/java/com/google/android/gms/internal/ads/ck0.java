/*
 * Sets up an EGL14 display and a GLES2 context for offscreen rendering in the constructor, which
 * throws RuntimeException at the first step that fails. No surface is made here: a surface built
 * from config d must be made current before any GL call. a() takes things down in reverse order
 * and resets the fields, so a second call does nothing.
 */
package com.google.android.gms.internal.ads;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

/**
 * Project code (not ads) that the build tool placed in this package: an EGL14 core for offscreen
 * rendering. b = display, c = GLES2 context, d = config (RGBA8888, pbuffer). a() releases them.
 */
public final class ck0 {

    public EGLDisplay b = EGL14.EGL_NO_DISPLAY;
    public EGLContext c = EGL14.EGL_NO_CONTEXT;
    public EGLConfig d;

    public ck0() {
        b = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (b == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] version = new int[2];
        if (!EGL14.eglInitialize(b, version, 0, version, 1)) {
            b = EGL14.EGL_NO_DISPLAY;
            throw new RuntimeException("unable to initialize EGL14");
        }
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for one matching config. A count of 0 means the device offers none.
        if (!EGL14.eglChooseConfig(b, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("unable to find a GLES2 EGL config");
        }
        d = configs[0];
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        // Passing EGL_NO_CONTEXT as the share context means no textures or buffers are shared with
        // another context.
        c = EGL14.eglCreateContext(b, d, EGL14.EGL_NO_CONTEXT, contextAttribs, 0);
        if (c == null || c == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("eglCreateContext failed: " + EGL14.eglGetError());
        }
    }

    /** Releases the context and the display; the core can't be used afterwards. */
    public void a() {
        if (b != EGL14.EGL_NO_DISPLAY) {
            // Unbinds the context from this thread before destroying it. eglReleaseThread then
            // frees this thread's EGL state before the display is terminated.
            EGL14.eglMakeCurrent(b, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(b, c);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(b);
        }
        // These resets run even when the display was already gone, so after a() the display check
        // fails and nothing is released twice.
        b = EGL14.EGL_NO_DISPLAY;
        c = EGL14.EGL_NO_CONTEXT;
        d = null;
    }
}
