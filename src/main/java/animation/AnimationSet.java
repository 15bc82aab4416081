package animation;

import serial.SerialName;

import java.util.ArrayList;

/**
 * Serialized enter and exit animation specs of a layer.
 */
public final class AnimationSet {
   @SerialName("enter_anim")
   public ArrayList<AnimationSpec> enterAnimations;

   @SerialName("exit_anim")
   public ArrayList<AnimationSpec> exitAnimations;
}
