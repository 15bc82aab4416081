package app.editor5;

/**
 * Marker type only; it adds no members.
 */
public class TextEditorCallback implements com.solsavex.addtext.ui.editor.OverlayController.Marker {
}
