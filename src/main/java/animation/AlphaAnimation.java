/*
 * Gives alpha effects a 0..255 value range for user input; it only supplies values, and
 * AnimationController.applyAlpha applies them to the layer.
 */
package animation;

import android.graphics.Matrix;
import android.util.Range;

import app.layer.OverlayLayer;

public final class AlphaAnimation extends BaseAnimation {
   public final Range<Float> range = new Range<>(Float.valueOf(0.0F), Float.valueOf(255.0F));

   public AlphaAnimation(AnimationSpec params) {
      super(params);
   }

   @Override
   public final Range<Float> getValueRange() {
      return this.range;
   }

   @Override
   public final Matrix computeMatrix(OverlayLayer layer, float progress) {
      // Returns no matrix, so the enter and exit loops in AnimationController.computeMatrix skip
      // it when combining transforms.
      return null;
   }
}
