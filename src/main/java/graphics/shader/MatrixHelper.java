/*
 * Matrix and rectangle math for fitting content of one aspect ratio into another in GL normalized
 * coordinates. computeCropMatrix reads the x and y scale and translation of a column-major matrix
 * and builds a translate-then-scale matrix that crops along one axis. fitRect shrinks a rectangle
 * along one axis to letterbox content.
 */
package graphics.shader;

import android.graphics.RectF;
import android.opengl.Matrix;

import gl.GlUtil;

public final class MatrixHelper {

    /**
     * Top-left is (-1,1) and bottom-right is (1,-1), so y points up, top exceeds bottom and
     * height() is negative. All three names refer to this one mutable RectF.
     */
    public static final RectF unitRect = new RectF(-1f, 1f, 1f, -1f);
    public static final RectF BASE_RECT = unitRect;
    public static final RectF NORMALIZED_RECT = unitRect;

    /** Return the matrix that crops and keeps the aspectRatio unmodified */
    public static float[] computeCropMatrix(float viewRatio, float surfaceRatio, float[] matrix) {
        float[] result = GlUtil.IDENTITY_MATRIX.clone();
        float x = 0, y = 0, sx = 1f, sy = 1f;
        float scaleX = 1f / matrix[0], scaleY = 1f / matrix[5];
        if (surfaceRatio > viewRatio) {
            sy = 1f / ((surfaceRatio / (viewRatio * matrix[5])));
            sx = 1f / scaleX;
            y = (matrix[5] - sy) / 2f;
            x = matrix[12];
            y += matrix[13];
        } else if (viewRatio >= surfaceRatio) {
            sx = 1f / ((viewRatio / matrix[0] / surfaceRatio));
            sy = 1f / scaleY;
            x = (matrix[0] - sx) / 2f;
            y = matrix[13];
            x += matrix[12];
        }
        Matrix.translateM(result, 0, x, y, 0f);
        Matrix.scaleM(result, 0, sx, sy, 1f);
        return result;
    }

    public static float[] aspectFitMatrix(float viewRatio, float surfaceRatio, float[] matrix) {
        return computeCropMatrix(viewRatio, surfaceRatio, matrix);
    }

    /**
     * Shrinks only the axis where the source is narrower than the view and centres it on the
     * origin. For example, a source of 2 and a view of 1 on unitRect give h2=1, so top is 0.5 and
     * bottom is -0.5.
     */
    public static RectF fitRect(float srcWidthToHeight, RectF dstRect, float viewWidthToHeight) {
        float unitH = Math.abs(dstRect.height());
        float unitW = Math.abs(dstRect.width());
        final RectF dest;
        if (srcWidthToHeight > viewWidthToHeight) {
            float h2 = viewWidthToHeight / srcWidthToHeight * unitH;
            dest = new RectF(dstRect.left, h2 / 2, dstRect.right, -h2 / 2);
        } else if (srcWidthToHeight < viewWidthToHeight) {
            float w2 = srcWidthToHeight / viewWidthToHeight * unitW;
            dest = new RectF(-w2 / 2, dstRect.top, w2 / 2, dstRect.bottom);
        } else {
            dest = new RectF(dstRect);
        }
        return dest;
    }

}
