/*
 * Converts dp to whole pixels, rounding up: 10.3dp at density 1.5 is 15.45, which gives 16.
 */
package app.editor4;

import android.content.Context;

public final class DensityUtils {
    public static int dpToPixels(Context context, float dp) {
        if (dp == 0.0f) return 0;
        return (int) Math.ceil(context.getResources().getDisplayMetrics().density * dp);
    }
}
