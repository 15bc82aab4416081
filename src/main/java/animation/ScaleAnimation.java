/*
 * Scales a layer about its centre from factor toward 1 as progress goes from 0 to 1. The user
 * value range depends on whether factor starts below 1.
 */
package animation;

import android.graphics.Matrix;
import android.util.Range;

import app.layer.OverlayLayer;

public final class ScaleAnimation extends BaseAnimation {
   public final Matrix matrix = new Matrix();
   public final Range<Float> range;

   public ScaleAnimation(AnimationSpec spec) {
      super(spec);
      float factor = spec.factor;
      // The range is fixed at construction from the first factor; later setFactor calls do not
      // change it.
      if(factor < 1.0F) {
         this.range = new Range<>(Float.valueOf(0.1F), Float.valueOf(2.0F));
      } else {
         this.range = new Range<>(Float.valueOf(2.0F), Float.valueOf(20.0F));
      }
   }

   @Override
   public final Range<Float> getValueRange() {
      return this.range;
   }

   @Override
   public final Matrix computeMatrix(OverlayLayer layer, float progress) {
      float factor = this.params.factor;
      // Linear from factor to 1. For example, factor 3 at progress 0.5 gives 3 − 2×0.5 = 2. The
      // result never goes below 0.
      factor = Math.max(0.0F, factor - (factor - 1.0F) * progress);
      final Matrix matrix = this.matrix;
      matrix.setScale(factor, factor, layer.getWidth() / 2.0F, layer.getHeight() / 2.0F);
      return matrix;
   }

   @Override
   public final void setFactor(float factor) {
      // Negative inputs are stored as 0.
      this.params.factor = Math.max(0.0F, factor);
   }
}
