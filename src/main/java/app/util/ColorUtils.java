/*
 * Colour helpers that rebuild a packed ARGB int from its red, green and blue channels.
 */
package app.util;

import android.graphics.Color;

public final class ColorUtils {
    public static final ThreadLocal<double[]> hslBuffer = new ThreadLocal<>();

    public static int stripAlpha(int c) {
        // e.g. 0x80FF0000 becomes 0xFFFF0000, because Color.rgb sets alpha to 255.
        return Color.rgb(Color.red(c), Color.green(c), Color.blue(c));
    }

    public static int withAlpha(int alpha, int c) {
        return Color.argb(alpha, Color.red(c), Color.green(c), Color.blue(c));
    }
}
