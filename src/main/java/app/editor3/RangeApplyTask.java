/*
 * Moves a style from one character range of the controller's document to another, choosing the
 * style by the controller's rangeType. Each branch reads the value covering the source range,
 * resets the source, and then applies the saved value to the target range. An unlisted rangeType
 * does nothing. Both arrays hold a start at index 0 and an end at index 1.
 */
package app.editor3;

import com.text.photoeditor.R;

import app.font2.FontCatalog;
import app.font2.FontItem;
import app.util.DensityUtils;
import com.solsavex.addtext.video.TextRangeController;

public final class RangeApplyTask implements Runnable {
    public final TextRangeController controller;
    public final int[] range;
    public final int[] targetRange;

    public RangeApplyTask(TextRangeController controller, int[] range, int[] targetRange) {
        this.controller = controller;
        this.range = range;
        this.targetRange = targetRange;
    }

    @Override
    public final void run() {
        TextRangeController c = controller;
        int type = c.rangeType;
        int[] source = range;
        int[] target = targetRange;
        // The old color is read before the source is reset to -1; otherwise the target would
        // receive the reset value.
        if (type == R.id.range_color) {
            int oldColor = c.document.style.fillColor.commonColor(source[0], source[1]);
            c.document.setColorRange(source[0], source[1], -1);
            c.document.setColorRange(target[0], target[1], oldColor);
        } else if (type == R.id.range_stroke) {
            int oldColor2 = c.document.style.stroke.valueAt(source[0], source[1]);
            int oldSize = c.document.style.stroke.widthAt(source[0], source[1]);
            // A width of -1 falls back to 3 dp in pixels, for example 9 px at density 3.
            if (oldSize == -1) {
                oldSize = DensityUtils.dpToPx(3.0f);
            }
            c.document.clearColorRange(source[0], source[1]);
            c.document.applySpanRange(oldColor2, oldSize, target[0], target[1]);
        } else if (type == R.id.range_high) {
            int oldColor3 = c.document.style.highlightColor.commonColor(source[0], source[1]);
            c.document.clearHighlightRange(source[0], source[1]);
            c.document.setBackgroundRange(target[0], target[1], oldColor3);
        } else if (type == R.id.range_font) {
            // The source range is given FontCatalog.DEFAULT_FONT, and the target is given the font
            // that was read from the source.
            FontItem oldFace = c.document.style.fontInfo.fontInRange(source[0], source[1]);
            c.document.addFont(FontCatalog.DEFAULT_FONT, source[0], source[1]);
            c.document.addFont(oldFace, target[0], target[1]);
        } else if (type == R.id.range_style) {
            // All four flags and the size are captured before applyRangeStyles resets the source;
            // each is then applied to the target.
            boolean oldBold = c.document.style.bold.isRangeSet(source[0], source[1]);
            boolean oldItalic = c.document.style.italic.isRangeSet(source[0], source[1]);
            boolean oldUL = c.document.style.underline.isRangeSet(source[0], source[1]);
            boolean oldStrike = c.document.style.strikethrough.isRangeSet(source[0], source[1]);
            // The size is read only at the source's end index.
            int oldSizeVal = c.document.style.textSize.valueAt(source[1]);
            c.applyRangeStyles(source);
            c.document.setBoldRange(target[0], target[1], oldBold);
            c.document.setItalicRange(target[0], target[1], oldItalic);
            c.document.applyUnderline(target[0], target[1], oldUL);
            c.document.applyStrikethrough(target[0], target[1], oldStrike);
            c.document.applyTextSize(oldSizeVal, target[0], target[1], true);
        } else if (type == R.id.range_stroke_width) {
            // The source width is set to 0, and the old width moves to the target.
            int oldWidth = c.document.style.stroke.widthAt(source[0], source[1]);
            c.document.applyColorSpan(0, source[0], source[1]);
            c.document.applyColorSpan(oldWidth, target[0], target[1]);
        }
    }
}
