package app.handlers;

import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.TextRangeController;

import app.font.ColorPickerHelper;

/**
 * Color listener chosen by kind. Kind 3: the eyedropper of the range color list; the color picked
 * last becomes the color of the selected range.
 */
public final class MultiCallback implements ColorPickerHelper.ColorChangeListener {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void showColor(int color, boolean changed) {
        switch (kind) {
            case 3: {
                // Live updates while the eyedropper moves are skipped; the final pick is applied.
                if (changed) {
                    return;
                }
                // Kind 3's target must be an EditorContainer whose tapListener is a
                // TextRangeController, or these casts throw.
                TextRangeController controller = (TextRangeController) ((EditorContainer) target).tapListener;
                if (controller.selectedText == null) {
                    controller.pendingPosition = color;
                } else {
                    controller.applyPendingValue(color);
                }
                break;
            }
            // Other kinds do nothing in this listener.
            default:
                break;
        }
    }
}
