/*
 * Shared easing helpers used by EasingInterpolator: three stock Android interpolators built once
 * in the static block, plus power and bounce curves that map progress 0..1 to eased progress.
 */
package app.editor3;

import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;


public final class EaseFunctions
{
    public static final AnticipateInterpolator anticipateInterpolator;
    public static final BounceInterpolator bounceInterpolator;
    public static final OvershootInterpolator overshootInterpolator;

    static {
        overshootInterpolator = new OvershootInterpolator();
        anticipateInterpolator = new AnticipateInterpolator();
        bounceInterpolator = new BounceInterpolator();
    }

    /**
     * Accelerates over the first half and mirrors that over the second. With n2 = 2, n = 0.25
     * gives 0.5 × 0.5² = 0.125 and n = 0.75 gives 1 − 0.5 × 0.5² = 0.875.
     */
    public static float easeInOutPow(final float n, final double n2) {
        double n3;
        if (n * 2.0f < 1.0f) {
            n3 = 0.5 * Math.pow(n * 2.0f, n2);
        }
        else {
            n3 = 1.0 - Math.abs(Math.pow(2.0f - n * 2.0f, n2)) * 0.5;
        }
        return (float)n3;
    }

    /**
     * Four parabolas with the same 7.5625 factor. Each segment after the first dips to 0.75,
     * 0.9375 or 0.984375 at its midpoint, and n = 1 gives 1.
     */
    public static float easeOutBounce(final float n) {
        if (n < 0.36363636363636365) {
            return (float)(7.5625 * n * n);
        }
        if (n < 0.7272727272727273) {
            final float n2 = (float)(n - 0.5454545454545454);
            return (float)(7.5625 * n2 * n2 + 0.75);
        }
        if (n < 0.9090909090909091) {
            final float n3 = (float)(n - 0.8181818181818182);
            return (float)(7.5625 * n3 * n3 + 0.9375);
        }
        final float n4 = (float)(n - 0.9545454545454546);
        return (float)(7.5625 * n4 * n4 + 0.984375);
    }

    /**
     * n = 0.5 with n2 = 2 gives 1 − 0.5² = 0.75.
     */
    public static float easeOutPow(final float n, final double n2) {
        return (float)(1.0 - Math.pow(1.0f - n, n2));
    }
}
