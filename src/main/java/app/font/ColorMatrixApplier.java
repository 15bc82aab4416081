package app.font;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import color.ColorMatrixHelper;

/**
 * Applies the five texture filter values of a text (alpha 0..255, then hue, contrast, brightness
 * and saturation as in ColorMatrixHelper) as a colour filter on a paint. {255, 0, 0, 0, 0} is no
 * filter.
 */
public final class ColorMatrixApplier {
    private ColorMatrixApplier() {
    }

    public static void applyColorMatrix(Paint paint, int alpha, int hue, int contrast, int brightness, int saturation) {
        // Neutral values clear any earlier filter instead of leaving an identity matrix on the
        // paint.
        if (alpha == 255 && hue == 0 && contrast == 0 && brightness == 0 && saturation == 0) {
            paint.setColorFilter(null);
            return;
        }
        ColorMatrix cm = new ColorMatrix();
        ColorMatrixHelper.applyHue(cm, hue);
        ColorMatrixHelper.applyContrast(cm, contrast);
        ColorMatrixHelper.applyBrightness(cm, brightness);
        ColorMatrixHelper.applySaturation(cm, saturation);
        // Alpha is clamped to 0..255. For example, 128 scales the alpha channel by about 0.502.
        float a = Math.max(0, Math.min(255, alpha)) / 255f;
        // Concatenated after the colour adjustments, so this matrix only scales the resulting
        // alpha.
        cm.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1, 0, 0,
                0, 0, 0, a, 0}));
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
    }
}
