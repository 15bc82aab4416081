/*
 * Gson form of a layer's enter and exit animation specs, which AnimationController converts to and
 * from.
 */
package animation;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AnimationSet {
   @SerializedName("enter_anim")
   public ArrayList<AnimationSpec> enterAnimations;

   @SerializedName("exit_anim")
   public ArrayList<AnimationSpec> exitAnimations;
}
