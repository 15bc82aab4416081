/*
 * GL resources kept in the transition context; GlTransitionRenderer creates the effect and source
 * texture on demand and frees each non-null field in release.
 */
package app.transition;

import app.render.FilterParams;

import filter.EffectRenderer;

import graphics.shader.FilterStage;

import drawing.Drawable2;

import gltexture.GlTexture;

public final class TransitionResources {
    public FilterParams sourceBuffer;
    public FilterStage resource;
    public EffectRenderer effect;
    public GlTexture sourceTexture;
    public GlTexture targetTexture;

    static {
        new Drawable2();
    }
}
