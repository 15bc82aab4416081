package brush;

import android.graphics.Rect;

import drawing.PaintEditor;

/**
 * Resets the mask to fully shown after the user confirmed: any pending stroke or shape is
 * dropped, the whole old mask goes to history, and the mask is filled opaque.
 */
public final class ResetDialogListener implements Runnable {
    public final BrushFragment fragment;

    public ResetDialogListener(BrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PaintEditor editor = fragment.editor;
        if (editor == null || editor.bitmap == null) {
            return;
        }
        // Pending stroke and shape anchor are dropped before drawMask, so nothing pending is drawn
        // with the reset.
        editor.brushTool.strokes.clear();
        editor.maskTool.anchor = null;
        editor.overlayBitmap.eraseColor(0);
        editor.drawMask();
        Rect region = new Rect(0, 0, editor.bitmap.getWidth(), editor.bitmap.getHeight());
        // Recorded before the erase, so undo brings back the old mask.
        editor.pushHistory(editor.bitmap, region, "reset");
        // Opaque white: the whole layer shows again.
        editor.bitmap.eraseColor(0xFFFFFFFF);
        editor.resetMask();
        editor.notifyBitmapChanged();
        editor.invalidateView();
    }
}
