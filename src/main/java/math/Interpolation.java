package math;

/**
 * Linear interpolation helpers.
 */
public final class Interpolation {

    private Interpolation() {
    }

    /**
     * Linear interpolation from from to to by t (0 gives from, 1 gives to). The last argument is
     * the limit for t: a larger t is clamped to it.
     */
    public static float interpolate(float from, float to, float t, float maxT) {
        // A maxT of zero or less turns the clamp off, and t below 0 is never clamped.
        if (maxT > 0f && t > maxT) {
            t = maxT;
        }
        return from + (to - from) * t;
    }

    /**
     * The same interpolation under the name the blur code uses: remap(0.75, 0.5, 4, 1) gives
     * 0.5 + 3.5 * 0.75.
     */
    public static float remap(float t, float from, float to, float maxT) {
        // t comes first here, but third in interpolate.
        return interpolate(from, to, t, maxT);
    }
}
