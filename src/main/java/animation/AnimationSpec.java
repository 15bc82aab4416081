/*
 * Gson-mapped parameters for one animation. BaseAnimation picks its interpolator by
 * interpolationId and reads duration and factor while animating.
 */
package animation;

import com.google.gson.annotations.SerializedName;

public final class AnimationSpec {
   @SerializedName("duration")
   public long duration;
   @SerializedName("factor")
   public float factor;
   @SerializedName("factor2")
   public float factor2;
   /**
    * BaseAnimation falls back to registry entry 0 when this id has no interpolator.
    */
   @SerializedName("interpolation_id")
   public int interpolationId;
   @SerializedName("type")
   public final int type;

   /**
    * Defaults to duration 800 and interpolation id 2; factor2 stays 0.
    */
   public AnimationSpec(int type, float factor) {
      this(type, factor, 800L, 2);
   }

   public AnimationSpec(int type, float factor, long duration, int interpolationId) {
      this.type = type;
      this.factor = factor;
      this.duration = duration;
      this.interpolationId = interpolationId;
   }

   /**
    * Copies every field, factor2 included; toConfig relies on this to detach saved specs from live
    * ones.
    */
   public AnimationSpec(AnimationSpec other) {
      this.type = other.type;
      this.duration = other.duration;
      this.factor = other.factor;
      this.interpolationId = other.interpolationId;
      this.factor2 = other.factor2;
   }
}
