/*
 * Slides an item into place from the right by returning an x translation that falls to zero as
 * fraction goes from 0 to 1. The factor uses SlideRightEffect's 0.2 to 4 range.
 */
package animation;

import android.graphics.Matrix;
import android.util.Range;

import androidx.annotation.NonNull;

import app.layer.OverlayLayer;

public final class SlideLeftEffect extends BaseAnimation {

    public SlideLeftEffect(AnimationSpec spec) {
        super(spec);
    }

    @Override
    public final Range<Float> getValueRange() {
        return SlideRightEffect.slideRange;
    }

    public final Matrix matrix = new Matrix();

    @Override
    public final Matrix computeMatrix(@NonNull OverlayLayer item, float fraction) {
        final float factor = params.factor;
        final int shift = (int) (item.getWidth() * factor);
        // For example, width 200 and factor 0.3 truncate to a shift of 60, so x runs from 60 at
        // fraction 0 to 0 at fraction 1.
        matrix.setTranslate(shift - ((shift * fraction)), 0);
        return matrix;
    }
}
