/*
 * Slides an item into place from below by returning a downward translation that shrinks to zero as
 * fraction goes from 0 to 1. It shares SlideUpEffect's 0.2 to 10 range for the factor.
 */
package animation;

import android.graphics.Matrix;
import android.util.Range;

import androidx.annotation.NonNull;

import app.layer.OverlayLayer;

public final class SlideDownEffect extends BaseAnimation {

    public SlideDownEffect(AnimationSpec spec) {
        super(spec);
    }

    @Override
    public final Range<Float> getValueRange() {
        return SlideUpEffect.shiftRange;
    }

    public final Matrix matrix = new Matrix();

    @Override
    public final Matrix computeMatrix(@NonNull OverlayLayer item, float fraction) {
        final float factor = params.factor;
        final int shift = (int) (item.getHeight() * factor);
        // For example, height 100 and factor 0.5 truncate to a shift of 50, so y goes from 50 at
        // fraction 0 to 0 at fraction 1.
        matrix.setTranslate(0, shift - ((shift * fraction)));
        return matrix;
    }
}
