package app.editor3;

/**
 * Easing curves of the text animations; EasingInterpolator picks the curve by ordinal, so the
 * order of the constants must not change.
 */
public enum EaseType {
    /**
     * Add new curves after EXPO_IN_OUT; inserting one shifts the ordinal of every curve after it.
     */
    LINEAR,
    EASE_IN_OUT,
    OVERSHOOT,
    ANTICIPATE,
    BOUNCE,
    ELASTIC_OUT,
    ELASTIC_IN,
    ELASTIC_IN_OUT,
    QUAD_IN,
    QUAD_OUT,
    QUAD_IN_OUT,
    CUBIC_IN,
    CUBIC_OUT,
    CUBIC_IN_OUT,
    QUART_IN,
    QUART_OUT,
    QUART_IN_OUT,
    QUINT_IN,
    QUINT_OUT,
    QUINT_IN_OUT,
    SINE_IN,
    SINE_OUT,
    SINE_IN_OUT,
    BACK_IN,
    BACK_OUT,
    BACK_IN_OUT,
    CIRC_IN,
    CIRC_OUT,
    CIRC_IN_OUT,
    BOUNCE_IN,
    BOUNCE_OUT,
    BOUNCE_IN_OUT,
    EXPO_IN,
    EXPO_OUT,
    EXPO_IN_OUT
}
