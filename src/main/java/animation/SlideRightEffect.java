/*
 * Slides an item into place from the left. Its x translation starts at minus the item width times
 * the factor and reaches zero when fraction is 1. slideRange limits the factor and is shared with
 * SlideLeftEffect.
 */
package animation;

import android.graphics.Matrix;
import android.util.Range;

import androidx.annotation.NonNull;

import app.layer.OverlayLayer;

public final class SlideRightEffect extends BaseAnimation {

    public static final Range<Float> slideRange = new Range<>(0.2f, 4f);

    public SlideRightEffect(AnimationSpec spec) {
        super(spec);
    }

    @Override
    public final Range<Float> getValueRange() {
        return slideRange;
    }

    public final Matrix matrix = new Matrix();

    @Override
    public final Matrix computeMatrix(@NonNull OverlayLayer item, float fraction) {
        final float factor = params.factor;
        final int shift = (int) (item.getWidth() * factor);
        // For example, width 200 and factor 0.5 give a shift of 100, so x goes from -100 at
        // fraction 0 through -50 at 0.5 to 0 at 1.
        matrix.setTranslate(-shift + ((shift * fraction)), 0);
        return matrix;
    }
}
