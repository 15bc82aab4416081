package com.google.android.gms.internal.ads;

import android.graphics.Color;

/**
 * Tone generator of the color-family panel (project code filed under this package name): the
 * darker and lighter shades of one color. The alpha of the color is kept.
 */
public final class eh {
    public final int color;

    public eh(int color) {
        this.color = color;
    }

    /** The tone step/count of the way from the color to black. */
    public final int k(int step, int count) {
        return mix(0, step, count);
    }

    /** The tone step/count of the way from the color to white. */
    public final int j(int step, int count) {
        return mix(255, step, count);
    }

    private int mix(int target, int step, int count) {
        float t = count <= 0 ? 0f : Math.max(0f, Math.min(1f, step / (float) count));
        int r = Math.round(Color.red(color) + (target - Color.red(color)) * t);
        int g = Math.round(Color.green(color) + (target - Color.green(color)) * t);
        int b = Math.round(Color.blue(color) + (target - Color.blue(color)) * t);
        return Color.argb(Color.alpha(color), r, g, b);
    }
}
