package app.layer;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Builds the StaticLayouts of a text (fill and outline).
 */
public final class TextLayoutBuilder {
    private TextLayoutBuilder() {
    }

    /**
     * Lays out text in the given width (at least 0) with extra line spacing; justify spreads the
     * words of every line but the last to the full width where the platform supports it.
     */
    public static StaticLayout create(CharSequence text, int width, TextPaint paint, Layout.Alignment alignment,
                                      float spacingAdd, boolean justify) {
        // Layout rejects a negative width, so it is raised to 0.
        int w = Math.max(0, width);
        if (Build.VERSION.SDK_INT < 23) {
            // StaticLayout.Builder exists only from API 23; this constructor gives the same
            // alignment, spacing and padding.
            return new StaticLayout(text, paint, w, alignment, 1.0f, spacingAdd, true);
        }
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, w)
                .setAlignment(alignment)
                .setLineSpacing(spacingAdd, 1.0f)
                .setIncludePad(true);
        // Inter-word justification exists only from API 26; below that, justify has no effect.
        if (justify && Build.VERSION.SDK_INT >= 26) {
            builder.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        return builder.build();
    }
}
