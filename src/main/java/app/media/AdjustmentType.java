package app.media;

/**
 * The tune sliders, as TuneValues.getValue / setValue address them.
 */
public enum AdjustmentType {
    Exposure,
    Contrast,
    Saturation,
    WHITE_BALANCE_TEMPERATURE,
    Fade,
    Vignette,
    BRIGHTNESS,
    LEVELS_LOW_INPUT,
    BRIGHTNESS_POINT,
    BRIGHTNESS_POINT_TWO
}
