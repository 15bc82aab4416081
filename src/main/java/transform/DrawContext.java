package transform;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.layer.OverlayLayer;
import app.layer.VectorShape;

/**
 * Transform of one layer: matrix maps the layer's content to canvas coordinates, and the canvas
 * transform (size) maps those to the view. scaleX, scaleY and rotation follow the matrix.
 * Translations given to translateX/Y are in view pixels.
 */
public class DrawContext implements Parcelable {
    /** The layer this transform belongs to. */
    public OverlayLayer owner;
    /**
     * Only refresh reads this; while it is set, refresh fits the shape into the canvas, and while
     * it is null refresh does nothing.
     */
    public VectorShape svgShape;
    /** The canvas transform above this one. */
    public ContentSize size;
    /**
     * Layer content to canvas coordinates; the canvas matrix in size is applied after it by
     * buildMatrix.
     */
    public Matrix matrix = new Matrix();
    /**
     * Scratch matrix that buildMatrix overwrites on every call, so a returned matrix changes with
     * the next call.
     */
    public Matrix drawMatrix = new Matrix();
    /**
     * Scratch for mapPointInverse, recomputed on every call.
     */
    public Matrix inverseMatrix = new Matrix();
    public float scaleX = 1f;
    public float scaleY = 1f;
    public float rotation;
    /** Size of the horizontal scale, followed by zoom and setScaleX. */
    public float scale = 1f;
    /** Id of the layer this transform belongs to, as set by setLayerId. */
    public int layerId;

    public DrawContext(ContentSize size) {
        this.size = size;
    }

    /**
     * size stays null here, so buildMatrix returns the layer matrix alone and translations use a
     * canvas scale of 1 until size is set. A null model.matrix leaves the identity.
     */
    public DrawContext(TransformModel model) {
        if (model.matrix != null) matrix.set(model.matrix);
        scaleX = model.scaleX;
        scaleY = model.scaleY;
        rotation = model.rotation;
        scale = Math.abs(scaleX);
    }

    /**
     * Reads in the same order that writeToParcel writes: nine matrix values, then scaleX, scaleY,
     * rotation and scale. owner, svgShape, size and layerId are not parcelled.
     */
    protected DrawContext(Parcel in) {
        float[] values = new float[9];
        in.readFloatArray(values);
        matrix.setValues(values);
        scaleX = in.readFloat();
        scaleY = in.readFloat();
        rotation = in.readFloat();
        scale = in.readFloat();
    }

    public static final Creator<DrawContext> CREATOR = new Creator<DrawContext>() {
        @Override
        public DrawContext createFromParcel(Parcel in) {
            return new DrawContext(in);
        }

        @Override
        public DrawContext[] newArray(int size) {
            return new DrawContext[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        float[] values = new float[9];
        matrix.getValues(values);
        out.writeFloatArray(values);
        out.writeFloat(scaleX);
        out.writeFloat(scaleY);
        out.writeFloat(rotation);
        out.writeFloat(scale);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The layer-to-view matrix: the layer matrix followed by the canvas matrix. */
    public Matrix buildMatrix() {
        drawMatrix.set(matrix);
        if (size != null) drawMatrix.postConcat(size.matrix);
        return drawMatrix;
    }

    public Matrix getMatrix() {
        return buildMatrix();
    }

    public Matrix getTransformMatrix() {
        return buildMatrix();
    }

    /** Maps view points to the layer's content coordinates. */
    public void mapPointInverse(float[] dst, float[] src) {
        // Inverted on every call, so the result follows the current layer and canvas transforms.
        buildMatrix().invert(inverseMatrix);
        inverseMatrix.mapPoints(dst, src);
    }

    private float centerX() {
        return owner == null ? 0f : owner.getWidth() / 2f;
    }

    private float centerY() {
        return owner == null ? 0f : owner.getHeight() / 2f;
    }

    /** Rotates the layer by degrees around its centre. */
    public void rotate(float degrees) {
        // Pre-rotating about the centre in layer coordinates keeps the layer's centre fixed on the
        // canvas. % keeps the sign: 370 becomes 10, and -30 stays -30.
        matrix.preRotate(degrees, centerX(), centerY());
        rotation = (rotation + degrees) % 360f;
    }

    /** Scales the layer uniformly by factor around its centre. */
    public void zoom(float factor) {
        // The pre-scale is about the layer's centre, so the centre stays where it is while the
        // size changes.
        matrix.preScale(factor, factor, centerX(), centerY());
        scaleX *= factor;
        scaleY *= factor;
        scale *= factor;
    }

    /** Scales the layer horizontally by factor around its centre (a negative factor mirrors it). */
    public void scaleMatrix(float factor) {
        setScaleX(factor);
    }

    /** Multiplies the horizontal scale by factor, around the layer's centre. */
    public void setScaleX(float factor) {
        matrix.preScale(factor, 1f, centerX(), centerY());
        scaleX *= factor;
        // scale holds the magnitude, so mirroring does not flip it: scaleX 2 with factor -1 gives
        // scaleX -2 and scale 2.
        scale = Math.abs(scaleX);
    }

    /** Multiplies the vertical scale by factor, around the layer's centre. */
    public void setScaleY(float factor) {
        matrix.preScale(1f, factor, centerX(), centerY());
        scaleY *= factor;
    }

    /** Moves the layer by dx view pixels. */
    public void translateX(float dx) {
        // postTranslate works in canvas units after the layer matrix. Dividing by the canvas scale
        // turns view pixels into canvas units: at canvas scale 2, dx 10 moves 5 units, which is 10
        // view pixels. A zero or absent scale counts as 1.
        matrix.postTranslate(dx / canvasScaleX(), 0f);
    }

    /** Moves the layer by dy view pixels. */
    public void translateY(float dy) {
        matrix.postTranslate(0f, dy / canvasScaleY());
    }

    /** Moves the layer by dx view pixels, as translateX. */
    public void shiftX(float dx) {
        translateX(dx);
    }

    /** Moves the layer by dy view pixels, as translateY. */
    public void shiftY(float dy) {
        translateY(dy);
    }

    private float canvasScaleX() {
        return size == null || size.scaleX == 0f ? 1f : size.scaleX;
    }

    private float canvasScaleY() {
        return size == null || size.scaleY == 0f ? 1f : size.scaleY;
    }

    /**
     * Fits a vector shape shown on its own (svgShape) into the canvas, centred; for a layer it
     * does nothing.
     */
    public void refresh() {
        if (svgShape == null || size == null) return;
        RectF content = new RectF(0f, 0f, svgShape.getWidth(), svgShape.getHeight());
        // This replaces the whole matrix, so earlier rotation and moves are lost. CENTER keeps the
        // aspect ratio: a 100×50 shape in a 400×400 canvas gets scale 4 and a y offset of 100.
        matrix.setRectToRect(content, new RectF(0f, 0f, size.width, size.height), Matrix.ScaleToFit.CENTER);
        float[] values = new float[9];
        matrix.getValues(values);
        // The fitted matrix has no rotation or skew, so these entries are the scales themselves.
        scaleX = values[Matrix.MSCALE_X];
        scaleY = values[Matrix.MSCALE_Y];
        scale = Math.abs(scaleX);
        rotation = 0f;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    /** Resets the layer to scale 1 and no rotation, centred on the canvas. */
    public void reset() {
        matrix.reset();
        if (owner != null && size != null) {
            // setTranslate replaces the matrix. A 200×100 layer on a 1000×500 canvas is placed at
            // (400, 200).
            matrix.setTranslate((size.width - owner.getWidth()) / 2f, (size.height - owner.getHeight()) / 2f);
        }
        scaleX = 1f;
        scaleY = 1f;
        scale = 1f;
        rotation = 0f;
    }
}
