/*
 * Catalogue of transitions, each pairing a transition name string with its default parameters as
 * (name, AssetInfo) pairs. Most defaults are written as strings and typed by parseParam while the
 * enum initializes. Values that parseParam cannot produce, such as vectors, int pairs and sizes,
 * are built directly with Pair.create.
 */
package app.transition2;

import android.util.Pair;

import app.params.AssetInfo;
import app.params.FloatValue;
import app.params.IntParam;
import app.params.ParamValues;
import app.params.SizeParam;

public enum TransitionType {
    FADE("fade"),
    /**
     * For example, "#000000" becomes a ColorParam and "0.4F" becomes a FloatValue of 0.4.
     */
    FADE_COLOR("fadecolor", parseParam("color", "#000000"), parseParam("colorPhase", "0.4F")),
    CIRCLE_OPEN("circleopen", Pair.create("opening", new IntParam.IntPairParam(1, 2)), parseParam("smoothness", "0.3F")),
    CIRCLE_CROP("CircleCrop", parseParam("bgcolor", "#000000")),
    COL_DIST("ColourDistance", parseParam("power", "5F")),
    DIR_WARP("directionalwarp", Pair.create("direction", new ParamValues.VectorValue("-1,0"))),
    DIR_WIPE("directionalwipe", Pair.create("direction", new ParamValues.VectorValue("-1,0")), parseParam("smoothness", "0.5F")),
    DIRECT("Directional", Pair.create("direction", new ParamValues.VectorValue("-1,0"))),
    ANGULAR("angular", parseParam("startingAngle", "90F")),

    //  Cube
    CUBE("cube", parseParam("persp", "0.7F"), parseParam("unzoom", "0.3F"), parseParam("reflection", "0.4F"), parseParam("floating", "3.0F"), parseParam("bg", "#000000")),
    DOORWAY("doorway", parseParam("perspective", "0.4F"), parseParam("depth", "3F"), parseParam("reflection", "0.4F")),
    SWAP("swap", parseParam("perspective", "0.4F"), parseParam("depth", "3F"), parseParam("reflection", "0.4F")),

    WAVE("Dreamy"),
    RIPPLE("ripple", parseParam("amplitude", "100F"), parseParam("speed", "50F")),
    SWIRL("Swirl"),
    WATER_DROP("WaterDrop", parseParam("amplitude", "30F"), parseParam("speed", "30F")),
    FLYEYE("flyeye", parseParam("size", "0.04F"), parseParam("zoom", "50F"), parseParam("colorSeparation", "0.3F")),
    /**
     * "50" has no f suffix, so steps becomes an IntParam while horizontalHexagons becomes a float.
     */
    HEXAGONALIZE("hexagonalize", parseParam("steps", "50"), parseParam("horizontalHexagons", "20F")),
    PIXELIZE("pixelize", parseParam("steps", "50"), Pair.create("squaresMin", new SizeParam(20))),
    RANDOM_SQUARES("randomsquares"),
    GRID_FLIP("GridFlip", Pair.create("size", new SizeParam(4)), parseParam("dividerWidth", "0.05F"), parseParam("pause", "0.1F"), parseParam("bgcolor", "#000000")),
    SQUARES_WIRE("squareswire", Pair.create("direction", new ParamValues.VectorValue("1,-0.5")), parseParam("smoothness", "0.9F")),
    RANDOM_NOISE("randomNoisex"),
    CROSS_ZOOM("CrossZoom", parseParam("strength", "0.4F")),
    DREAM_ZOOM("DreamyZoom"),
    ZOOM("SimpleZoom", parseParam("zoom_quickness", "0.8F")),
    TANGENT_MOTION_BLUR("tangentMotionBlur"),
    WIND("wind", parseParam("size", "0.2F")),
    WINDOW_BLINDS("windowblinds"),
    PINWHEEL("pinwheel", parseParam("speed", "2.0F")),
    SLICE("windowslice", parseParam("count", "10F"), parseParam("smoothness", "0.5F")),
    BOW_TIE("BowTieWithParameter", parseParam("adjust", "0.5F"), Pair.create("reverse", new IntParam.IntPairParam(0, 2))),
    PERL_IN("perlin", parseParam("scale", "4F"), parseParam("smoothness", "0.01F"), parseParam("seed", "12.9898F")),

    /**
     * The lowercase suffix in "0.5f" still reads as a float because parseParam lowercases the
     * value before testing it.
     */
    CROSS_HATCH("crosshatch", parseParam("centerCoord", "0.5f"), parseParam("threshold", "3F"), parseParam("fadeEdge", "0.1F")),
    LUMINANCE_MELT("luminance_melt", Pair.create("direction", new IntParam.IntPairParam(1, 2)), Pair.create("l_threshold", new FloatValue(0.8F))),
    GLITCH_MEM("GlitchMemories"),
    TV_STATIC("TVStatic"),
    BURN("burn", Pair.create("color", new ParamValues.ColorParam("#e56633"))),
    COLOR_PHASE("colorphase"),

    MORPH("morph", parseParam("strength", "0.1F")),
    MULTIPLY_BLEND("multiply_blend");

    /** The transition used when a stored name matches none. */
    public static final TransitionType DEFAULT = FADE;

    /**
     * transitionName and name always hold the same string, which differs from Enum.name():
     * WAVE.name is "Dreamy" while WAVE.name() is "WAVE".
     */
    public final String transitionName;
    public final String name;
    /**
     * Constants given no pairs, such as FADE, get an empty array, not null.
     */
    public final Pair<String, AssetInfo>[] params;

    /**
     * ordinal() follows declaration order, so inserting a constant shifts the ordinal of every
     * later one.
     */
    TransitionType(String name, Pair<String, AssetInfo>... params) {
        this.transitionName = name;
        this.name = name;
        this.params = params;
    }

    // "#..." is a color, a trailing "f" marks a float, anything else is an int
    public static Pair<String, AssetInfo> parseParam(String param, String val) {
        // Tested first, so a hex color that ends in f is still read as a color.
        if (val.startsWith("#")) {
            return Pair.create(param, new ParamValues.ColorParam(val));
        } else if (val.toLowerCase().endsWith("f")) {
            return Pair.create(param, new FloatValue(Float.parseFloat(val)));
        } else {
            // A value such as "3.0" with no suffix throws NumberFormatException here, and because
            // the constants call this during class initialization, TransitionType would fail to
            // load.
            return Pair.create(param, new IntParam(Integer.parseInt(val)));
        }
    }
}
