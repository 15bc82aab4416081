/*
 * Masks content already on the canvas with a linear gradient from opaque white to transparent. The
 * DST_IN transfer mode keeps only what lies under the opaque part. updateShader rebuilds the
 * gradient and the two direction signs whenever the angle (params.factor) or the edge size
 * changes. draw then slides the gradient across the bounds by resetting and moving its local
 * matrix in proportion to fraction.
 */
package animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Range;

import androidx.annotation.NonNull;

import app.layer.OverlayLayer;
import app.ui.GradientFactory;

/**
 * Effect that allows to show partially the rendered item
 */
public final class GradientWipeEffect extends BaseAnimation implements Renderer {

    /**
     * Allowed angles for params.factor, in degrees.
     */
    public static final Range<Float> rotationRange = new Range<>(0f, 360f);
    /**
     * Returned by getDefaultRange; DualGradientEffect also returns it as its own default range.
     */
    public static final Range<Float> scaleRange = new Range<>(1f, 400f);

    public final Paint paint;
    /**
     * Fraction of the width used to offset the gradient's start along x. The one-argument
     * constructor sets it to 0.
     */
    public final float ratio;
    public final Matrix matrix = new Matrix();
    public final RectF bounds = new RectF();
    public float size;
    public LinearGradient gradient;
    /**
     * Sign of sin(factor + 180), i.e. of the negated sine, as +1, 0 or -1; draw uses it to choose
     * the vertical direction of travel.
     */
    public float sinSign;
    /**
     * Sign of cos(factor), as +1, 0 or -1; draw uses it to choose the horizontal direction of
     * travel.
     */
    public float cosSign;

    public GradientWipeEffect(AnimationSpec spec) {
        // A non-positive factor2 defaults the edge size to 20.
        this(spec, 0.0f, spec.factor2 <= 0 ? 20.0f : spec.factor2);
    }

    public GradientWipeEffect(AnimationSpec spec, float ratio, float size) {
        super(spec);
        this.size = size;
        this.ratio = ratio;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN scales each destination pixel by the gradient's alpha, so transparent gradient
        // regions erase the content beneath.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        updateShader();
    }

    @Override
    public final Range<Float> getValueRange() {
        return rotationRange;
    }

    @Override
    public final Range<Float> getDefaultRange() {
        return scaleRange;
    }

    @Override
    public final Matrix computeMatrix(@NonNull OverlayLayer item, float fraction) {
        return null;
    }

    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull RectF bounds, float fraction) {

        final float width = bounds.width();
        final float height = bounds.height();
        final float ratioWidth = ratio * width;

        // The matrix starts from identity on each frame, so the offset depends only on the current
        // bounds and fraction.
        matrix.reset();
        matrix.preTranslate(cosSign * ratioWidth + (-size + bounds.left), -size + bounds.top);
        // For example, with cosSign 1, ratio 0, size 20, width 100 and left 0, x = -20 + 120 *
        // fraction. The gradient edge therefore moves from -20 to 100.
        matrix.postTranslate((1f - cosSign) * (width + size) / 2f + (width + size - ratioWidth) * fraction * cosSign, (height + size) * (fraction * sinSign + (1f - sinSign) / 2f));

        gradient.setLocalMatrix(matrix);
        canvas.drawRect(bounds, paint);
    }

    @Override
    public final void drawItem(@NonNull Canvas canvas, @NonNull OverlayLayer item, float fraction) {
        // Fills the reused bounds field instead of allocating a new RectF on every frame.
        item.computeBounds(bounds);
        draw(canvas, bounds, fraction);
    }

    @Override
    public final void setFactor(float degrees) {
        params.factor = degrees;
        updateShader();
    }

    @Override
    public final void setFactor2(float size) {
        // Sizes below 0.1 are raised to 0.1 before the shader is rebuilt.
        size = Math.max(0.1f, size);
        params.factor2 = size;
        this.size = size;
        updateShader();
    }

    public final void updateShader() {
        // The int cast truncates fractional degrees before adding 270 and wrapping, e.g. 45.7
        // gives (270 + 45) % 360 = 315.
        gradient = GradientFactory.createLinearGradient(size, size, (270 + (int)params.factor) % 360, Color.WHITE, 0x00FFFFFF);
        paint.setShader(gradient);

        cosSign = Math.signum((float)Math.cos(Math.toRadians(params.factor)));
        sinSign = Math.signum((float)Math.sin(Math.toRadians(params.factor + 180)));
    }
}
