/*
 * Pairs two gradient wipes, one at the chosen angle and one turned 180 degrees, and draws them
 * over the same bounds with the same fraction so both move in step. Each wipe is built with a
 * ratio of 0.5, which GradientWipeEffect uses to offset its start by half the width. Every setter
 * writes the parent's own params and forwards the value to both wipes, so the children never drift
 * apart from the parent.
 */
package animation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Range;

import androidx.annotation.NonNull;

import app.layer.OverlayLayer;

public final class DualGradientEffect extends BaseAnimation implements Renderer {
    public final GradientWipeEffect back;
    public final GradientWipeEffect front;

    public static final Range<Float> sweepRange = new Range<>(0f, 90f);

    public DualGradientEffect(AnimationSpec spec) {
        super(spec);

        // A non-positive factor2 falls back to an edge size of 10 for both wipes.
        final var size = spec.factor2 <= 0 ? 10.0f : spec.factor2;

        front = new GradientWipeEffect(new AnimationSpec(6, 0, spec.duration, spec.interpolationId), 0.5f, size);
        back = new GradientWipeEffect(new AnimationSpec(6, 180, spec.duration, spec.interpolationId), 0.5f, size);
        // Sets both angles from spec.factor, so the front gets spec.factor and the back gets
        // spec.factor plus 180. For example, 30 gives the front 30 and the back 210.
        setFactor(spec.factor);
    }

    @Override
    public final Range<Float> getValueRange() {
        return sweepRange;
    }

    @Override
    public final void draw(@NonNull Canvas canvas, @NonNull RectF bounds, float fraction) {
        // Back is drawn before front, and both get the same fraction.
        back.draw(canvas, bounds, fraction);
        front.draw(canvas, bounds, fraction);
    }

    @Override
    public final void drawItem(@NonNull Canvas canvas, @NonNull OverlayLayer item, float fraction) {
        back.drawItem(canvas, item, fraction);
        front.drawItem(canvas, item, fraction);
    }

    @Override
    public final Range<Float> getDefaultRange() {
        return back.getDefaultRange();
    }

    @Override
    public final Matrix computeMatrix(@NonNull OverlayLayer item, float fraction) {
        // Returns null because this effect masks by drawing and does not move the item.
        return null;
    }

    @Override
    public final void setDuration(long duration) {
        // The duration is copied into all three param sets so the parent and both wipes share one
        // timing.
        params.duration = duration;
        back.params.duration = duration;
        front.params.duration = duration;
    }

    @Override
    public final void setFactor(float degrees) {
        params.factor = degrees;
        front.setFactor(degrees);
        // The back wipe always points the opposite way, e.g. 90 becomes 270.
        back.setFactor(degrees + 180);
    }

    @Override
    public final void setFactor2(float size) {
        // Sizes below 0.1 are raised to 0.1 before reaching either wipe, e.g. 0 becomes 0.1.
        size = Math.max(0.1f, size);
        params.factor2 = size;
        back.setFactor2(size);
        front.setFactor2(size);
    }
}
