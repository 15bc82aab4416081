package filter;

/**
 * Adjustment factors as the tune shader reads them (see TuneWrapper).
 */
public interface Adjustments {
    float getExposureValue();

    float getContrastValue();

    float getWarmthValue();

    float getSaturationValue();

    float getFadeValue();

    float getTintShadowsIntensityValue();

    float getTintHighlightsIntensityValue();

    float getHighlightsValue();

    float getShadowsValue();

    float getVignetteValue();

    /**
     * The two tint colours are ints; their intensities are the float factors above.
     */
    int getTintShadowsColor();

    int getTintHighlightsColor();
}
