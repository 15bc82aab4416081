/*
 * Colour sampler that reads one pixel of the editor's overlay bitmap, passes it to the overlay
 * result listener if one is set, and returns it.
 */
package app.editor.panel;

import app.font.ColorPickerHelper;
import app.ui.GestureTracker;
import com.solsavex.addtext.ui.editor.EditorView;

public final class PixelPickerCallback implements GestureTracker.ColorSampler {
    public final EditorView view;

    public PixelPickerCallback(EditorView editorView) {
        this.view = editorView;
    }

    @Override
    public final int sampleColor(int x, int y) {
        EditorView editorView = this.view;
        // Clamp the coordinates to the bitmap bounds before sampling
        int px = Math.min(Math.max(x, 0), editorView.overlayBitmap.getWidth() - 1);
        // With a bitmap 100 wide, x = -5 reads column 0 and x = 150 reads column 99. A zero-size
        // bitmap still gives -1, which getPixel rejects.
        int py = Math.min(Math.max(y, 0), editorView.overlayBitmap.getHeight() - 1);
        int pixel = editorView.overlayBitmap.getPixel(px, py);
        ColorPickerHelper.ColorCommitCallback listener = editorView.overlayResultListener;
        if (listener != null) {
            listener.onPixelPicked(pixel);
        }
        return pixel;
    }
}
