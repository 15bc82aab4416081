/*
 * Converts dp to pixels, reports where views sit on screen, and reads colour arrays from
 * resources. Most conversions use the system display metrics, so they need no Context. Most public
 * methods are aliases that only delegate to dpToPx, dpToPxFloat, getLocationOnScreen, fullHeight
 * or readIntList. Changing one of those methods changes every alias that calls it. No state is
 * kept between calls.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;

import java.util.ArrayList;

/**
 * dp conversions on the system display metrics, view positions on screen and colour arrays from
 * resources.
 */
public final class DensityUtils {

    /**
     * Reads the density from the system resources, so any density a particular Context overrides
     * is ignored. Only dpToPixels(Context, float) reads a context's own metrics.
     */
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPxFloat(float dp) {
        return dp * density();
    }

    public static int dpToPx(float dp) {
        // Math.round rounds halves up. At density 1.5, 3dp gives 4.5, which becomes 5. At density
        // 2.625, 10dp gives 26.25, which becomes 26.
        return Math.round(dpToPxFloat(dp));
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxRounded(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPixels(float dp) {
        return dpToPx(dp);
    }

    /** On the context's density, rounded up, so any nonzero dp gives at least one pixel. */
    public static int dpToPixels(Context context, float dp) {
        // Example at density 1.5: 1dp gives ceil(1.5) = 2, and 0.1dp gives ceil(0.15) = 1. A dp of
        // exactly 0 takes the shortcut to 0. A negative dp rounds toward zero, so -1dp gives
        // ceil(-1.5) = -1.
        return dp == 0.0f ? 0 : (int) Math.ceil(context.getResources().getDisplayMetrics().density * dp);
    }

    public static int toPixelSize(float dp) {
        return dpToPx(dp);
    }

    public static float dpToPixelsFloat(float dp) {
        return dpToPxFloat(dp);
    }

    public static float dpToFloat(float dp) {
        return dpToPxFloat(dp);
    }

    public static float toPixels(float dp) {
        return dpToPxFloat(dp);
    }

    /** 3D text depth, given in dp, as pixels. */
    public static float scaleDepth(int depth) {
        return dpToPxFloat(depth);
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        // Index 0 receives the x coordinate and index 1 the y coordinate, both in screen
        // coordinates.
        view.getLocationOnScreen(location);
        return location;
    }

    public static int[] getLocation(View view) {
        return getLocationOnScreen(view);
    }

    public static int[] getScreenLocation(View view) {
        return getLocationOnScreen(view);
    }

    public static int[] getViewLocation(View view) {
        return getLocationOnScreen(view);
    }

    /**
     * Height from the top of the view down to the bottom of its window: the room a bottom panel
     * that covers the view may take.
     */
    public static int fullHeight(View view) {
        View root = view.getRootView();
        int[] rootLocation = getLocationOnScreen(root);
        int[] location = getLocationOnScreen(view);
        // Subtracting the root's own screen y keeps this right when the window doesn't start at
        // the top of the screen. Example: the root is 2000 tall at y 100 and the view is at y
        // 1600, so the result is 2000 - 1500 = 500.
        return root.getHeight() - (location[1] - rootLocation[1]);
    }

    public static int getPanelHeight(View view) {
        return fullHeight(view);
    }

    public static int getScreenY(View view) {
        return fullHeight(view);
    }

    public static int toColor(View view) {
        return fullHeight(view);
    }

    public static int[] loadColors(Context context, int arrayRes) {
        // Each entry is read with getColor and a default of 0, so an entry with no value becomes
        // 0.
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        // The TypedArray goes back to the pool only after every colour has been copied out.
        // Reading it after recycle is not allowed.
        array.recycle();
        return colors;
    }

    public static ArrayList<Integer> readIntList(Context context, int arrayRes) {
        ArrayList<Integer> list = new ArrayList<>();
        // Boxes each colour into the list, keeping the resource order.
        for (int color : loadColors(context, arrayRes)) {
            list.add(color);
        }
        return list;
    }

    public static ArrayList<Integer> intArray(Context context, int arrayRes) {
        return readIntList(context, arrayRes);
    }

    public static ArrayList<Integer> resolveArray(Context context, int arrayRes) {
        return readIntList(context, arrayRes);
    }
}
