package app.math;

/**
 * Geometry of curved (arc) text.
 */
public final class BlendModesHelper {
    private BlendModesHelper() {
    }

    /**
     * Height of text bent on an arc: the sagitta (scale - cos(sweep/2)) * radius plus the part of
     * the text height that stands out of it (extra).
     */
    public static float arcHeight(float scale, float cos, float radius, float extra) {
        // Example: scale 1, cos 0.5, radius 100 and extra 20 give 0.5 * 100 + 20 = 70.
        return (scale - cos) * radius + extra;
    }
}
