/*
 * Static lookup tables for transitions: BTYPES gives each of four background types an index from 0
 * to 3, and a second initializer builds a map from four parameter names to empty ParamMarker
 * objects.
 */
package app.transition2;

import com.media.lib.glsurface.BackgroundT;

import java.util.HashMap;

public final class TransitionParams {
  // Index of each background type
  public final static HashMap<BackgroundT, Integer> BTYPES = new HashMap<>();

  static {
    BTYPES.put(BackgroundT.COLOR, 0);
    BTYPES.put(BackgroundT.GRAD_BITMAP, 1);
    BTYPES.put(BackgroundT.IMAGE_BITMAP, 2);
    BTYPES.put(BackgroundT.SELF, 3);
  }

  static {
    // Filled locally and not kept
    HashMap<String, ParamMarker> presets = new HashMap<>();
    presets.put("startingAngle", new ParamMarker());
    presets.put("unzoom", new ParamMarker());
    presets.put("reflection", new ParamMarker());
    presets.put("adjust", new ParamMarker());
  }

  public static final class ParamMarker {}
}
