/*
 * Slides an item into place from above. Its y translation starts at minus the item height times
 * the factor and reaches zero when fraction is 1. shiftRange limits the factor and is also used by
 * SlideDownEffect.
 */
package animation;

import android.graphics.Matrix;
import android.util.Range;

import androidx.annotation.NonNull;

import app.layer.OverlayLayer;

public final class SlideUpEffect extends BaseAnimation {
    public SlideUpEffect(AnimationSpec spec) {
        super(spec);
    }

    @Override
    public final Range<Float> getValueRange() {
        return shiftRange;
    }

    public static final Range<Float> shiftRange = new Range<>(0.2f, 10f);
    public final Matrix matrix = new Matrix();

    @Override
    public final Matrix computeMatrix(@NonNull OverlayLayer item, float fraction) {
        final float factor = params.factor;
        final int shift = (int) (item.getHeight() * factor);
        // For example, height 80 and factor 1.5 give a shift of 120, so y goes from -120 at
        // fraction 0 to 0 at fraction 1.
        matrix.setTranslate(0, -shift + ((shift * fraction)));
        return matrix;
    }
}
