package brush;

import android.graphics.Bitmap;

import animation.BitmapShaderDrawer;
import app.editor.panel.ControlsBar;
import app.galtatec.FileBackedBitmap;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import drawing.PaintEditor;

/**
 * Copies each change of the mask editor's bitmap to the edited layer's mask and redraws the
 * editor. The mask is marked dirty so it is saved when the brush screen closes.
 */
public final class MaskUpdateListener implements PaintEditor.BitmapListener {
    public final BrushFragment fragment;
    public final ControlsBar host;

    public MaskUpdateListener(BrushFragment fragment, ControlsBar host) {
        this.fragment = fragment;
        this.host = host;
    }

    public void onBitmapChanged(Bitmap bitmap) {
        // fragment.session is the layer being edited; without it, or without a bitmap, nothing is
        // updated.
        OverlayLayer layer = fragment.session;
        if (layer == null || bitmap == null) {
            return;
        }
        // The first change creates the mask around the editor's bitmap; later changes swap the
        // bitmap into the existing one.
        if (layer.mask == null) {
            FileBackedBitmap source = new FileBackedBitmap();
            source.bitmap = bitmap;
            layer.mask = new BitmapShaderDrawer(source);
        } else {
            layer.mask.source.bitmap = bitmap;
        }
        layer.mask.setBitmap(bitmap);
        layer.mask.dirty.set(true);
        layer.notifyChanged();
        // host must be an EditorSession here; the cast throws for any other ControlsBar.
        EditorSession session = (EditorSession) host;
        // The redraw is skipped while the session has no view.
        if (session.view != null) {
            session.view.invalidate();
        }
    }
}
