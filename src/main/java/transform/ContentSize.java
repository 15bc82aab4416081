package transform;

import android.graphics.Matrix;

import java.util.ArrayList;

/**
 * Canvas (camera) transform of the editor: the content canvas of width x height is fitted and
 * centred into the view (baseMatrix); matrix is the current content-to-view matrix, after the
 * user's pan and zoom. Every layer transform (DrawContext) hangs below it.
 */
public class ContentSize {
    /** Content canvas size. */
    public float width, height;
    /** Background size saved with the draft; follows the canvas size. */
    public float bgWidth, bgHeight;
    /** Size of the view the canvas is shown in. */
    public float viewWidth, viewHeight;
    /** Values of matrix, kept in step by refresh(). */
    public float scaleX = 1f, scaleY = 1f, skewX, offsetX, offsetY, scale = 1f, rotation;
    public boolean mirrored;
    /** Current content-to-view matrix. */
    public Matrix matrix = new Matrix();
    /** Matrix that fits the canvas into the view, without user pan or zoom. */
    public Matrix baseMatrix = new Matrix();
    public final ArrayList<ToolListener> listeners = new ArrayList<>();

    /**
     * Whether there is no laid out canvas yet, so no user pan or zoom to keep.
     */
    public boolean isLocked() {
        // A zero or negative size on either side counts as no layout.
        return width <= 0 || height <= 0 || viewWidth <= 0 || viewHeight <= 0;
    }

    /** Whether the canvas transform can't be worked out now (no laid out canvas), so the last one stays. */
    public boolean isTransformFrozen() {
        return isLocked();
    }

    public boolean isIdentity() {
        return matrix.isIdentity();
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
        // The background size always follows the canvas size.
        bgWidth = width;
        bgHeight = height;
        updateLayout();
    }

    public void setBackgroundSize(int width, int height) {
        // The int sizes become floats; otherwise this is the same as setSize.
        setSize(width, height);
    }

    public void setBounds(float width, float height) {
        setViewport(width, height);
    }

    public void setViewport(float width, float height) {
        viewWidth = width;
        viewHeight = height;
        updateLayout();
    }

    /**
     * Fits the canvas into the view, centred, and drops any pan or zoom.
     */
    public void updateLayout() {
        // While locked, the base stays the identity.
        baseMatrix.reset();
        if (!isLocked()) {
            // Uniform fit: a 1000x500 canvas in a 400x400 view gives s = min(0.4, 0.8) = 0.4,
            // drawn at 400x200 and moved down by (400 - 200) / 2 = 100.
            float s = Math.min(viewWidth / width, viewHeight / height);
            baseMatrix.setScale(s, s);
            baseMatrix.postTranslate((viewWidth - width * s) / 2f, (viewHeight - height * s) / 2f);
        }
        // Every size or viewport change drops the user's pan and zoom.
        matrix.set(baseMatrix);
        refresh();
    }

    public void computeBounds() {
        updateLayout();
    }

    public void computeLayout() {
        updateLayout();
    }

    /** Drops the user's pan and zoom. */
    public void clear() {
        matrix.set(baseMatrix);
        refresh();
    }

    /** Reads the scale and offsets back from the matrix and tells the listeners. */
    public void refresh() {
        float[] values = new float[9];
        matrix.getValues(values);
        // hypot keeps the scale when the matrix is rotated. A scale of 2 rotated 90° has MSCALE_X
        // 0 and MSKEW_Y 2, which still gives 2.
        scaleX = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
        scaleY = (float) Math.hypot(values[Matrix.MSKEW_X], values[Matrix.MSCALE_Y]);
        skewX = values[Matrix.MSKEW_X];
        offsetX = values[Matrix.MTRANS_X];
        offsetY = values[Matrix.MTRANS_Y];
        scale = scaleX;
        // Only the sign of MSCALE_X is checked.
        mirrored = values[Matrix.MSCALE_X] < 0;
        sync();
    }

    public void notifyMatrixChanged() {
        refresh();
    }

    /** Tells every listener that the canvas transform changed. */
    public void sync() {
        // Iterates over a copy, so a listener may add or remove listeners during the callback.
        for (ToolListener listener : new ArrayList<>(listeners)) {
            listener.onEditorUpdated();
            listener.onStateChanged();
        }
    }

    /**
     * Told when the canvas transform changes.
     */
    public interface ToolListener {
        /**
         * Both callbacks do nothing by default, so a listener overrides only what it needs.
         */
        default void onEditorUpdated() {
        }

        default void onStateChanged() {
        }
    }
}
