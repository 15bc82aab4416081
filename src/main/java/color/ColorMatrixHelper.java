package color;

import android.graphics.ColorMatrix;

/**
 * Colour adjustments added to a ColorMatrix one after another, each in -100..100 (hue in degrees,
 * -180..180); 0 leaves the colours as they are.
 */
public final class ColorMatrixHelper {
    /**
     * Luminance weights of red, green and blue; they add up to 1.
     */
    private static final float LUM_R = 0.213f;
    private static final float LUM_G = 0.715f;
    private static final float LUM_B = 0.072f;

    private ColorMatrixHelper() {
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }

    /** Turns the hue by value degrees, keeping the luminance. */
    public static void applyHue(ColorMatrix cm, int value) {
        float degrees = clamp(value, 180f);
        // Zero returns without touching cm.
        if (degrees == 0) return;
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        // Each row's coefficients sum to 1 at every angle, so greys stay grey; at 0 degrees the
        // rows reduce to the identity.
        float[] m = {
                LUM_R + cos * (1 - LUM_R) + sin * (-LUM_R), LUM_G + cos * (-LUM_G) + sin * (-LUM_G),
                LUM_B + cos * (-LUM_B) + sin * (1 - LUM_B), 0, 0,
                LUM_R + cos * (-LUM_R) + sin * 0.143f, LUM_G + cos * (1 - LUM_G) + sin * 0.140f,
                LUM_B + cos * (-LUM_B) + sin * -0.283f, 0, 0,
                LUM_R + cos * (-LUM_R) + sin * (-(1 - LUM_R)), LUM_G + cos * (-LUM_G) + sin * LUM_G,
                LUM_B + cos * (1 - LUM_B) + sin * LUM_B, 0, 0,
                0, 0, 0, 1, 0};
        // postConcat applies this after the adjustments already in cm.
        cm.postConcat(new ColorMatrix(m));
    }

    /** Spreads (positive) or narrows (negative) the colours around the middle grey. */
    public static void applyContrast(ColorMatrix cm, int value) {
        float v = clamp(value, 100f);
        if (v == 0) return;
        // e.g. 50 gives scale 1.5 and offset -63.75, so 127.5 stays put; -100 gives scale 0 and
        // every channel becomes 127.5.
        float scale = (v + 100f) / 100f;
        float offset = 127.5f * (1 - scale);
        cm.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, offset,
                0, scale, 0, 0, offset,
                0, 0, scale, 0, offset,
                0, 0, 0, 1, 0}));
    }

    /** Lightens (positive) or darkens (negative); 100 adds the full 255. */
    public static void applyBrightness(ColorMatrix cm, int value) {
        float v = clamp(value, 100f);
        if (v == 0) return;
        // e.g. 40 adds 102 to each colour channel; alpha is left as is.
        float offset = v * 2.55f;
        cm.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
    }

    /** -100 gives grey, 100 doubles the saturation. */
    public static void applySaturation(ColorMatrix cm, int value) {
        float v = clamp(value, 100f);
        if (v == 0) return;
        ColorMatrix saturation = new ColorMatrix();
        // e.g. -50 gives 0.5, half the saturation.
        saturation.setSaturation(1f + v / 100f);
        cm.postConcat(saturation);
    }
}
