package app.render;

public final class OverlayParams {
    public final String label;
    public final float[] matrix;
    public final int kind;
    public final String name;
    public final int count;
    /** The same values under the names the export reads: background type id, its info string, wrap mode, transform and blur (0..100). */
    public final int type;
    public final String value;
    public final String textureOption;
    public final float[] transform;
    public final int opacity;

    /**
     * The matrix array is kept by reference, so later writes by the caller show through.
     */
    public OverlayParams(int kind, String label, float[] matrix, String name, int count) {
        this.kind = kind;
        this.name = name;
        this.matrix = matrix;
        this.label = label;
        this.count = count;
        this.type = kind;
        this.value = label;
        this.textureOption = name;
        this.transform = matrix;
        this.opacity = count;
    }
}
