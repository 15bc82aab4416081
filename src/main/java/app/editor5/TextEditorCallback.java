package app.editor5;

import app.layer.OverlayLayer;

import com.velvavo.photo.ImageEditorActivity;

/**
 * The editor's selection listener (OverlayController.listener). ImageEditorActivity installs a
 * subclass that opens or closes add-text as overlays are selected and deselected.
 */
public class TextEditorCallback implements com.solsavex.addtext.ui.editor.OverlayController.Marker {

    public ImageEditorActivity activity;

    public void onSelectionChanged(OverlayLayer previous, OverlayLayer current) {
    }
}
