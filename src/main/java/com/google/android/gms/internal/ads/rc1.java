package com.google.android.gms.internal.ads;

import android.opengl.GLES20;

/**
 * Project code in an ads-named package: an offscreen GL framebuffer object. The constructor
 * generates it (a GL context must be current); a() binds it, b() binds the default framebuffer
 * again and o is its GL name.
 */
public final class rc1 {
    public final int o;

    /**
     * Needs a current GL context on this thread; the name is only valid in that context.
     */
    public rc1() {
        int[] names = new int[1];
        GLES20.glGenFramebuffers(1, names, 0);
        this.o = names[0];
    }

    public final void a() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, o);
    }

    public final void b() {
        // Binds 0, the default framebuffer, not whatever was bound before a().
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
