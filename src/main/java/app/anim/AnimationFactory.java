package app.anim;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import animation.AlphaAnimation;
import animation.AnimationSpec;
import animation.BaseAnimation;
import animation.DualGradientEffect;
import animation.GradientWipeEffect;
import animation.RotateEffect;
import animation.ScaleAnimation;
import animation.SlideDownEffect;
import animation.SlideLeftEffect;
import animation.SlideRightEffect;
import animation.SlideUpEffect;

import com.solsavex.addtext.video.txtanim.TextAnimView;

/**
 * Builds layer animations from their saved parameters and holds the presets of the animation
 * picker. Spec types: 0 fade, 1 zoom, 2 from left, 3 from right, 4 from bottom, 5 from top,
 * 6 wipe, 7 reveal, 8 rotate.
 */
public final class AnimationFactory {

    /**
     * These values are stored in saved specs, so renumbering them changes how saved layers
     * animate.
     */
    public static final int TYPE_FADE = 0;
    public static final int TYPE_ZOOM = 1;
    public static final int TYPE_FROM_LEFT = 2;
    public static final int TYPE_FROM_RIGHT = 3;
    public static final int TYPE_FROM_BOTTOM = 4;
    public static final int TYPE_FROM_TOP = 5;
    public static final int TYPE_WIPE = 6;
    public static final int TYPE_REVEAL = 7;
    public static final int TYPE_ROTATE = 8;

    /** Debug switches; off in a release build. */
    public static boolean debug;
    public static boolean loggingEnabled;

    /** The animation for a spec, or null for an unknown type. */
    public static BaseAnimation create(AnimationSpec spec) {
        switch (spec.type) {
            case TYPE_FADE:
                return new AlphaAnimation(spec);
            case TYPE_ZOOM:
                return new ScaleAnimation(spec);
            // Types name the edge the layer enters from; from the left pairs with
            // SlideRightEffect, since the layer moves rightward into place.
            case TYPE_FROM_LEFT:
                return new SlideRightEffect(spec);
            case TYPE_FROM_RIGHT:
                return new SlideLeftEffect(spec);
            case TYPE_FROM_BOTTOM:
                return new SlideDownEffect(spec);
            case TYPE_FROM_TOP:
                return new SlideUpEffect(spec);
            case TYPE_WIPE:
                return new GradientWipeEffect(spec);
            case TYPE_REVEAL:
                return new DualGradientEffect(spec);
            case TYPE_ROTATE:
                return new RotateEffect(spec);
            // An unknown type gives null, so every caller must cope with a spec it cannot play.
            default:
                return null;
        }
    }

    public static BaseAnimation fade() {
        // Fade takes no parameter, so the factor is 0.
        return create(new AnimationSpec(TYPE_FADE, 0.0f));
    }

    /** Slides in from the left over factor times the layer width. */
    public static BaseAnimation fromLeft(float factor) {
        return create(new AnimationSpec(TYPE_FROM_LEFT, factor));
    }

    /** Scales from factor to 1: below 1 zooms in, above 1 zooms out. */
    public static BaseAnimation zoom(float factor) {
        return create(new AnimationSpec(TYPE_ZOOM, factor));
    }

    /** Wipes in at an angle (degrees) with a gradient band of the given size. */
    public static BaseAnimation wipe(float angle, float size) {
        // The angle goes in factor; the band size needs the second slot, factor2.
        AnimationSpec spec = new AnimationSpec(TYPE_WIPE, angle);
        spec.factor2 = size;
        return create(spec);
    }

    public static BaseAnimation reveal(float angle) {
        return create(new AnimationSpec(TYPE_REVEAL, angle));
    }

    public static BaseAnimation rotate(float degrees) {
        return create(new AnimationSpec(TYPE_ROTATE, degrees));
    }

    /** Name of the picker cell that shows a spec's animation. */
    public static String viewName(AnimationSpec spec) {
        switch (spec.type) {
            case TYPE_FADE:
                return "alpha";
            case TYPE_ZOOM:
                // Zoom uses one type for both directions and factor picks the cell: 0.5 gives
                // zoom_in, while 1.0 and 1.5 give zoom_out.
                return spec.factor < 1.0f ? "zoom_in" : "zoom_out";
            case TYPE_FROM_LEFT:
                return "from_left";
            case TYPE_FROM_RIGHT:
                return "from_right";
            case TYPE_FROM_BOTTOM:
                return "from_bottom";
            case TYPE_FROM_TOP:
                return "from_top";
            case TYPE_WIPE:
                return "wipe";
            case TYPE_REVEAL:
                return "reveal";
            case TYPE_ROTATE:
                return "rotate";
            default:
                return null;
        }
    }

    /** The picker cell under container (searched depth first) that shows the spec, or null. */
    public static TextAnimView findView(AnimationSpec spec, ViewGroup container) {
        // These names must equal the picker cells' fontName; renaming either side makes the lookup
        // return null.
        String name = viewName(spec);
        if (name == null || container == null) {
            return null;
        }
        // Children are walked in order and the first match wins, so a match inside an earlier
        // child group beats a later direct child.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextAnimView) {
                if (name.equals(((TextAnimView) child).fontName)) {
                    return (TextAnimView) child;
                }
            } else if (child instanceof ViewGroup) {
                TextAnimView found = findView(spec, (ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void logError(String message, Exception e) {
        Log.e("AnimationFactory", message, e);
    }
}
