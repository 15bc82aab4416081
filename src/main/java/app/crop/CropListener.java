package app.crop;

/**
 * Receives the result of a CropFragment. AddTextPanel.CropCallback implements it; the crop
 * buttons (EditorClickListener) read its overlay and panel.
 */
public interface CropListener {
}
