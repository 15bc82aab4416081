/*
 * Holds the raw adjustment slider values as public fields and turns each into the scaled factor
 * that the Adjustments interface hands to a renderer. Exposure, warmth, fade and vignette are
 * simply divided by 100. Contrast, saturation, highlights and shadows become multipliers centred
 * on 1. A tint intensity reads as zero whenever its colour field is 0.
 */
package filter;

public final class AdjustmentValues implements Adjustments {
    public float contrast;
    public float exposure;
    public float fade;
    public float highlights;
    public float saturation;
    public float shadows;
    public int tintHighlightsColor;
    public float tintHighlightsIntensity;
    public int tintShadowsColor;
    public float tintShadowsIntensity;
    public float vignette;
    public float warmth;

    @Override
    public final float getExposureValue() {
        return this.exposure / 100.0f;
    }

    @Override
    public final float getContrastValue() {
        // The slider range is compressed to ±0.3 around 1, so 100 gives 1.3 and -100 gives 0.7.
        return ((this.contrast / 100.0f) * 0.3f) + 1.0f;
    }

    @Override
    public final float getWarmthValue() {
        return this.warmth / 100.0f;
    }

    @Override
    public final float getSaturationValue() {
        float f = this.saturation / 100.0f;
        // Only positive saturation is boosted by 5 percent, so 100 yields 2.05 while -100 yields
        // exactly 0 (fully desaturated).
        if (f > 0.0f) {
            f *= 1.05f;
        }
        return f + 1.0f;
    }

    @Override
    public final float getFadeValue() {
        return this.fade / 100.0f;
    }

    @Override
    public final float getTintShadowsIntensityValue() {
        // A colour of 0 means no tint is chosen, so any stored intensity is ignored.
        if (this.tintShadowsColor == 0) {
            return 0.0f;
        }
        return this.tintShadowsIntensity / 100.0f;
    }

    @Override
    public final float getTintHighlightsIntensityValue() {
        if (this.tintHighlightsColor == 0) {
            return 0.0f;
        }
        return this.tintHighlightsIntensity / 100.0f;
    }

    @Override
    public final float getHighlightsValue() {
        // Highlights of 100 give 1.75 and -100 give 0.25; the shadows factor below uses 0.55
        // instead, giving 1.55 and 0.45.
        return (100.0f + (this.highlights * 0.75f)) / 100.0f;
    }

    @Override
    public final float getShadowsValue() {
        return (100.0f + (this.shadows * 0.55f)) / 100.0f;
    }

    @Override
    public final float getVignetteValue() {
        return this.vignette / 100.0f;
    }

    @Override
    public final int getTintShadowsColor() {
        return this.tintShadowsColor;
    }

    @Override
    public final int getTintHighlightsColor() {
        return this.tintHighlightsColor;
    }
}
