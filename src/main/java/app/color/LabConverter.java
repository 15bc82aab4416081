package app.color;

/**
 * Scratch buffers and the CIE pivot function of the RGB / XYZ / CIELAB conversions.
 */
public final class LabConverter {

    /** Per-thread scratch arrays of three values, so a slider drag allocates nothing. */
    public static final ThreadLocal<double[]> LAB_BUFFER = new ThreadLocal<>();
    public static final ThreadLocal<double[]> XYZ_BUFFER = new ThreadLocal<>();

    /** CIE f(t): the cube root above (6/29)^3, the linear segment below it. */
    public static double pivotComponent(double component) {
        // 0.008856 is (6/29)^3. In the linear segment, t = 0 gives 16/116, about 0.138.
        return component > 0.008856 ? Math.pow(component, 1.0 / 3.0) : (903.3 * component + 16.0) / 116.0;
    }
}
