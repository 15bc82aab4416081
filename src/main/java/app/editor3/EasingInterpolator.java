/*
 * Interpolator over a family of easing curves, usable wherever an Android Interpolator is
 * accepted. Curves come from inline formulas, from the EaseFunctions helpers or from the shared
 * stock interpolators held there, and types without a case run linearly.
 */
package app.editor3;

import android.view.animation.Interpolator;

public final class EasingInterpolator implements Interpolator
{
    /**
     * The switch uses this type's ordinal, so reordering the EaseType constants changes which
     * curve each one gets.
     */
    public final EaseType type;

    public EasingInterpolator(final EaseType type) {
        super();
        this.type = type;
    }

    // Each case is one easing curve, picked by the ordinal of the ease type
    @Override
    public float getInterpolation(final float n) {
        switch (this.type.ordinal()) {
            // Linear output, which covers ordinal 0 and any ordinal above 34.
            default: {
                return n;
            }
            case 1: {
                // n = 0 gives cos(π)/2 + 0.5 = 0, n = 0.5 gives 0.5 and n = 1 gives 1.
                return (float)(Math.cos((n + 1.0f) * 3.141592653589793) / 2.0) + 0.5f;
            }
            case 2: {
                // These three reuse the static instances in EaseFunctions instead of building new
                // ones on each frame.
                return EaseFunctions.overshootInterpolator.getInterpolation(n);
            }
            case 3: {
                return EaseFunctions.anticipateInterpolator.getInterpolation(n);
            }
            case 4: {
                return EaseFunctions.bounceInterpolator.getInterpolation(n);
            }
            case 5: {
                // The endpoints are returned exactly, without evaluating the formula at 0 or 1.
                if (n == 0.0f) {
                    return n;
                }
                if (n == 1.0f) {
                    return n;
                }
                return (float)(Math.pow(2.0f, n * -10.0f) * 1.0 * Math.sin((n - Math.asin(1.0) * 0.0477464829275686) * 6.283185307179586 / 0.3) + 1.0);
            }
            case 6: {
                if (n == 0.0f) {
                    return n;
                }
                if (n == 1.0f) {
                    return n;
                }
                return -(float)(Math.pow(2.0f, 10.0f * (n - 1.0f)) * 1.0 * Math.sin((n - 1.0f - Math.asin(1.0) * 0.0477464829275686) * 6.283185307179586 / 0.3));
            }
            case 7: {
                // Progress is doubled and each half gets its own branch; the oscillation grows
                // toward the midpoint in the first half and shrinks after it.
                final double asin = Math.asin(1.0);
                final float n2 = 2.0f * n;
                double n3;
                if (n2 < 1.0f) {
                    n3 = Math.pow(2.0, 10.0f * (n2 - 1.0f)) * 1.0 * Math.sin((n2 - 1.0f - asin * 0.0716197243913529) * 6.283185307179586 / 0.45) * -0.5;
                }
                else {
                    n3 = Math.pow(2.0, -10.0f * (n2 - 1.0f)) * 1.0 * Math.sin((n2 - 1.0f - asin * 0.0716197243913529) * 6.283185307179586 / 0.45) * 0.5 + 1.0;
                }
                return (float)n3;
            }
            case 8: {
                // Cases 8 to 19 are power curves of degree 2 to 5 in groups of three: ease-in n^k,
                // then ease-out, then in-out.
                return (float)Math.pow(n, 2.0);
            }
            case 9: {
                return EaseFunctions.easeOutPow(n, 2.0);
            }
            case 10: {
                return EaseFunctions.easeInOutPow(n, 2.0);
            }
            case 11: {
                return (float)Math.pow(n, 3.0);
            }
            case 12: {
                return EaseFunctions.easeOutPow(n, 3.0);
            }
            case 13: {
                return EaseFunctions.easeInOutPow(n, 3.0);
            }
            case 14: {
                return (float)Math.pow(n, 4.0);
            }
            case 15: {
                return EaseFunctions.easeOutPow(n, 4.0);
            }
            case 16: {
                return EaseFunctions.easeInOutPow(n, 4.0);
            }
            case 17: {
                return (float)Math.pow(n, 5.0);
            }
            case 18: {
                return EaseFunctions.easeOutPow(n, 5.0);
            }
            case 19: {
                return EaseFunctions.easeInOutPow(n, 5.0);
            }
            case 20: {
                // Cases 20 to 22 are sine based: in, out, then in-out.
                return (float)(1.0 - Math.cos(n * 3.141592653589793 / 2.0));
            }
            case 21: {
                return (float)Math.sin(n * 3.141592653589793 / 2.0);
            }
            case 22: {
                return (float)(-0.5 * (Math.cos(n * 3.141592653589793) - 1.0));
            }
            case 23: {
                // Dips below zero before rising: n = 0.5 gives (1.35 − 1.7) × 0.25 = −0.0875, and
                // n = 1 gives 1.
                return (float)((n * 2.7 - 1.7) * (n * n));
            }
            case 24: {
                // Overshoots above one: n = 0.5 gives 0.25 × 0.35 + 1 = 1.0875.
                return (float)((n - 1.0f) * (n - 1.0f) * ((n - 1.0f) * 2.7 + 1.7) + 1.0);
            }
            case 25: {
                // n2 is 1.7 × 1.525 = 2.5925. For n = 0.25, n3 = 0.5 and the result is 0.5 ×
                // ((3.5925 × 0.5 − 2.5925) × 0.25) ≈ −0.0995.
                final float n2 = (float)(1.7f * 1.525);
                final float n3 = n * 2.0f;
                float n4;
                if (n3 < 1.0f) {
                    n4 = ((1.0f + n2) * n3 - n2) * (n3 * n3);
                }
                else {
                    final float n5 = n3 - 2.0f;
                    n4 = ((1.0f + n2) * n5 + n2) * (n5 * n5) + 2.0f;
                }
                return (float)(0.5 * n4);
            }
            case 26: {
                // Circular curves: here n = 0.6 gives 1 − √(1 − 0.36) = 0.2, and in case 27 n =
                // 0.4 gives √(1 − 0.36) = 0.8.
                return -(float)(Math.sqrt(1.0f - n * n) - 1.0);
            }
            case 27: {
                return (float)Math.sqrt(1.0f - (n - 1.0f) * (n - 1.0f));
            }
            case 28: {
                if (n * 2.0f < 1.0f) {
                    // For n < 0.5 the left quarter circle runs on doubled progress; the rest uses
                    // the mirrored right one.
                    return (float)(-0.5 * (Math.sqrt(1.0f - n * 2.0f * (n * 2.0f)) - 1.0));
                }
                return (float)(0.5 * (Math.sqrt(1.0f - (n * 2.0f - 2.0f) * (n * 2.0f - 2.0f)) + 1.0));
            }
            case 29: {
                // Bounces at the start by mirroring easeOutBounce in both input and output.
                return 1.0f - EaseFunctions.easeOutBounce(1.0f - n);
            }
            case 30: {
                return EaseFunctions.easeOutBounce(n);
            }
            case 31: {
                if (n < 0.5f) {
                    // Each half runs a full bounce on doubled progress, scaled into 0..0.5 and
                    // 0.5..1.
                    return (1.0f - EaseFunctions.easeOutBounce(1.0f - n * 2.0f)) * 0.5f;
                }
                return EaseFunctions.easeOutBounce(n * 2.0f - 1.0f) * 0.5f + 0.5f;
            }
            case 32: {
                // At n = 0 this gives 2^−10 ≈ 0.001 rather than 0; n = 1 gives 1.
                return (float)Math.pow(2.0, 10.0f * (n - 1.0f));
            }
            case 33: {
                // n = 1 gives 1 − 2^−10 ≈ 0.999.
                return -(float)Math.pow(2.0f, n * -10.0f) + 1.0f;
            }
            case 34: {
                double n7;
                if (n * 2.0f < 1.0f) {
                    // n = 0.25 gives 2^−5 × 0.5 = 0.015625; n = 0.75 gives (2 − 2^−5) × 0.5 =
                    // 0.984375.
                    n7 = Math.pow(2.0, 10.0f * (n * 2.0f - 1.0f));
                }
                else {
                    n7 = -Math.pow(2.0, 10.0f * (n * 2.0f - 1.0f) * -1.0f) + 2.0;
                }
                return (float)n7 * 0.5f;
            }
        }
    }
}
