package transform;

import android.graphics.Matrix;

/**
 * Saved form of a layer transform (LayerData.transform).
 */
public class TransformModel {
    /**
     * May be null; DrawContext(TransformModel) then keeps the identity matrix.
     */
    public Matrix matrix;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation;
}
