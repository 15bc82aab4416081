package transform;

/**
 * Geometry of the snap guides.
 */
public final class GuideMath {
    private GuideMath() {
    }

    /** Maps the centre of the canvas content to view coordinates. */
    public static void mapCenter(ContentSize size, float[] out) {
        out[0] = size.width / 2f;
        out[1] = size.height / 2f;
        // Only the canvas matrix is applied, because the width and height are already in canvas
        // coordinates.
        size.matrix.mapPoints(out);
    }
}
