package app.layer;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Outline of a range of the outline text: draws the glyphs as a stroke of the given colour and
 * width.
 */
public final class StrokeColorSpan extends CharacterStyle implements UpdateAppearance {
    public final int color;
    /**
     * Stays 0 until set; a stroke width of 0 draws a one-pixel hairline.
     */
    public int width;

    public StrokeColorSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setStyle(Paint.Style.STROKE);
        // Round joins keep sharp glyph corners from spiking out of the outline.
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
    }
}
