package com.google.android.gms.internal.ads;

/**
 * Project code in an ads-named package: the preview's effect pipeline slots. a holds the
 * filter.EffectRenderer, b the input GlTexture, c the float[16] texture matrix.
 */
public final class cf0 {
    /**
     * All three are typed Object; readers cast them to the types named above.
     */
    public Object a;
    public Object b;
    public Object c;
}
