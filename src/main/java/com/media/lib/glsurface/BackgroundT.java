/*
 * Background kinds. color() writes a colour int as the decimal string that setupBackgroundData
 * parses back.
 */
package com.media.lib.glsurface;

import androidx.annotation.Keep;

@Keep
public enum BackgroundT {

    /**
     * Solid background colour.
     */
    COLOR,

    /**
     * Gradient.
     */
    GRAD_BITMAP,

    /**
     * Image.
     */
    IMAGE_BITMAP,

    SELF;

    public static String color(int color) {
        return String.valueOf(color);
    }
}
