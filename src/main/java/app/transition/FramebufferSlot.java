/*
 * Holds one offscreen render target for GlTransitionRenderer: a texture and framebuffer pair, its
 * size, and the created and dirty flags that initSlot and releaseSlot check.
 */
package app.transition;

import com.google.android.gms.internal.ads.rc1;

import filter.Size;

import gltexture.GlTexture;

public final class FramebufferSlot {
    public GlTexture texture;
    public rc1 framebuffer;
    public boolean created;
    public boolean dirty;
    public Size frame;

    public FramebufferSlot() {
        this.texture = null;
        this.framebuffer = null;
        this.created = false;
        this.dirty = false;
        this.frame = null;
    }
}
