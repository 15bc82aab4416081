package app.render;

public final class OverlayParams {
    public final String label;
    public final float[] matrix;
    public final int kind;
    public final String name;
    public final int count;

    /**
     * The matrix array is kept by reference, so later writes by the caller show through.
     */
    public OverlayParams(int kind, String label, float[] matrix, String name, int count) {
        this.kind = kind;
        this.name = label;
        this.matrix = matrix;
        this.label = name;
        this.count = count;
    }
}
