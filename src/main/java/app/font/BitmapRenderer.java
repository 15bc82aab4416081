/*
 * Builds the colour-sampling overlay once a video frame has been captured. It paints a backdrop,
 * draws the frame through the editor's view transform and draws the editor view on top. It then
 * centres the sampler and seeds it with the centre pixel. A ColorSwatchCallback built from the
 * same six references becomes the editor's overlay result listener, so later sampled colours reach
 * the swatch list and history entry.
 */
package app.font;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.editor3.ValueCallback2;
import app.ui.GestureTracker;
import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.list.BaseListAdapter;
import app.media.EditorSession;
import transform.ContentSize;

import com.solsavex.addtext.ui.editor.EditorView;

/**
 * Receives a captured frame bitmap and prepares the EditorView's
 * color-sampling overlay from it.
 */
public final class BitmapRenderer implements ValueCallback2 {
    public final ControlsBar holder;
    public final ColorPickerHelper.ColorChangeListener colorListener;
    public final Dispatcher layer;
    public final TextOverlay item;
    public final BaseListAdapter adapter;
    public final RecyclerView recycler;

    public BitmapRenderer(RecyclerView recyclerView, ColorPickerHelper.ColorChangeListener colorChangeListener,
                          BaseListAdapter baseListAdapter, TextOverlay item, ControlsBar holder, Dispatcher layer) {
        this.holder = holder;
        this.colorListener = colorChangeListener;
        this.layer = layer;
        this.item = item;
        this.adapter = baseListAdapter;
        this.recycler = recyclerView;
    }

    @Override
    public final void accept(Object value) {
        Bitmap bitmap = (Bitmap) value;
        EditorSession listener = (EditorSession) holder;
        ColorSwatchCallback callback = new ColorSwatchCallback(recycler, colorListener, adapter, item, holder, layer);
        EditorView editorView = listener.view;
        // The old overlay is cleared before a new bitmap the size of the view replaces it.
        editorView.clearOverlayBitmap();
        editorView.overlayBitmap = Bitmap.createBitmap(editorView.getWidth(), editorView.getHeight(), Bitmap.Config.ARGB_8888);
        
        Bitmap overlay = editorView.overlayBitmap;
        Canvas canvas = new Canvas(overlay);
        canvas.drawColor(-16777216);
        
        // Map the frame into the editor's current view transform
        ContentSize renderer = editorView.getEditorState().canvasState;
        renderer.getClass();
        Matrix matrix = new Matrix();
        // When the canvas state is not identity, the inverse of the base matrix followed by the
        // current matrix maps the frame from base to current canvas coordinates; an identity state
        // leaves the matrix empty.
        if (!renderer.isIdentity()) {
            renderer.baseMatrix.invert(matrix);
            matrix.postConcat(renderer.matrix);
        }
        // preTranslate applies the centring before the transform, so a 720x1280 frame in a
        // 1080x1920 view is shifted by (180, 320).
        matrix.preTranslate(
            (editorView.getWidth() - bitmap.getWidth()) / 2.0f,
            (editorView.getHeight() - bitmap.getHeight()) / 2.0f
        );
        canvas.drawBitmap(bitmap, matrix, null);
        
        // Draw the editor's own content on top of the frame
        canvas.saveLayer(0.0f, 0.0f, editorView.getWidth(), editorView.getHeight(), null);
        editorView.draw(canvas);
        canvas.restore();
        
        editorView.hasOverlayBitmap = true;
        GestureTracker gestureTracker = editorView.overlayTouchHandler;
        float width = editorView.getWidth() / 2.0f;
        float height = editorView.getHeight() / 2.0f;
        gestureTracker.center.set(width, height);
        GestureTracker centerTracker = editorView.overlayTouchHandler;
        Bitmap sampled = editorView.overlayBitmap;
        // The sampler starts at the view centre with the colour found there, for example pixel
        // (540, 960) in a 1080x1920 view.
        centerTracker.color = sampled.getPixel(sampled.getWidth() / 2, editorView.overlayBitmap.getHeight() / 2);
        editorView.overlayResultListener = callback;
        editorView.invalidate();
    }
}
