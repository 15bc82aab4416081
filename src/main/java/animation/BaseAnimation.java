package animation;

import android.graphics.Matrix;
import android.util.Range;
import android.view.animation.Interpolator;

import app.editor3.ItemRegistry;
import app.layer.OverlayLayer;

/**
 * Shared timing and interpolation for an overlay animation described by an AnimationSpec.
 */
public abstract class BaseAnimation {
   public static final Range<Float> DEFAULT_RANGE = new Range<>(Float.valueOf(0.0F), Float.valueOf(1.0F));
   public final AnimationSpec params;
   public Interpolator interpolator;

   public BaseAnimation(AnimationSpec params) {
      this.params = params;
      this.interpolator = (Interpolator)ItemRegistry.items.get(params.interpolationId);
      if(this.interpolator == null) {
         // An unknown interpolation id falls back to the entry at 0.
         this.interpolator = (Interpolator)ItemRegistry.items.get(0);
      }
   }

    public final float toRangeValue(float userValue, boolean normalizeToDefaultScale) {
        Range<Float> scaleRange = normalizeToDefaultScale ? this.getDefaultRange() : this.getValueRange();
        float minScale = scaleRange.getLower();
        float maxScale = scaleRange.getUpper();
        // Maps a 0..100 user value onto the range by adding a percentage of the span to the
        // lower bound. For example, the range 2..20 at 50 gives 11.
        return minScale + (userValue * (maxScale - minScale)) / 100;
    }

   public final float toValue(float userValue, boolean normalizeToDefaultScale) {
      return toRangeValue(userValue, normalizeToDefaultScale);
   }

   public Range<Float> getDefaultRange() {
      return DEFAULT_RANGE;
   }

   public abstract Range<Float> getValueRange();

   public final float getProgress(long elapsed) {
      // A zero duration yields infinity or NaN before interpolation.
      return this.interpolator.getInterpolation((float)elapsed * 1.0F / (float)this.params.duration);
   }

   public abstract Matrix computeMatrix(OverlayLayer layer, float progress);

   public void setDuration(long duration) {
      this.params.duration = duration;
   }

   public void setFactor(float factor) {
      this.params.factor = factor;
   }

   /** The start value (factor) as the value wheel sets it. */
   public void setStartValue(float value) {
      setFactor(value);
   }

   /** The end value (factor2) as the value wheel sets it. */
   public void setEndValue(float value) {
      setFactor2(value);
   }

   public void setFactor2(float factor2) {
      this.params.factor2 = factor2;
   }
}
