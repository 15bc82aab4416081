/*
 * A rotation effect whose factor ranges from 0 to 720 degrees, which is two full turns.
 * computeMatrix returns null, so this method supplies no transform.
 */
package animation;

import android.graphics.Matrix;
import android.util.Range;

import androidx.annotation.NonNull;

import app.layer.OverlayLayer;

public final class RotateEffect extends BaseAnimation {

    public final Matrix matrix = new Matrix();
    public static final Range<Float> rotateRange = new Range<>(0f, 360f * 2f);

    public RotateEffect(AnimationSpec spec) {
        super(spec);
    }

    @Override
    public final Range<Float> getValueRange() {
        return rotateRange;
    }

    @Override
    public final Matrix computeMatrix(@NonNull OverlayLayer item, float fraction) {
        return null;
    }
}
