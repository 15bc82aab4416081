/*
 * Handles the outcome of a background task that produces a texture image for a text overlay. On
 * success it makes sure the file-backed bitmap is loaded, applies it as the layer's texture,
 * stores the file path in the layer's style, redraws the layer, hands the layer to its history
 * dispatcher and refreshes the texture panel if the text tools exist. On failure it reports the
 * error and shows the corrupt-file dialog. If both result and error are null, nothing happens.
 */
package app.editor5;

import app.galtatec.FileBackedBitmap;
import app.crashreport.Crashlytics;
import app.history.Dispatcher;
import app.editor.panel.CorruptFileDialog;
import app.editor3.TextToolsPanel;
import app.layer.TextOverlay;
import tasks.TaskCallback;
import tasks.TaskResult;

import com.velvavo.photo.ImageEditorActivity;

public final class EditorResultCallback implements TaskCallback {

    public final ImageEditorActivity editor;
    public final TextOverlay target;

    public EditorResultCallback(ImageEditorActivity editor, TextOverlay target) {
        this.editor = editor;
        this.target = target;
    }

    @Override
    public final Object onResult(TaskResult result) {
        int h = ImageEditorActivity.deniedCount;
        ImageEditorActivity owner = editor;
        if (result.getResult() != null) {
            TextOverlay layer = target;
            Dispatcher dispatcher = owner.editor.history.dispatcherFor(layer);
            FileBackedBitmap image = (FileBackedBitmap) result.getResult();
            // This must come before reading image.bitmap, so that the field holds a loaded bitmap
            // when it is assigned to the layer.
            image.ensureBitmapLoaded();
            layer.textureBitmap = image.bitmap;
            layer.applyTexture();
            layer.style.textureFilePath = image.filePath;
            layer.invalidate();
            // The dispatcher is looked up for this layer and only receives it after the texture,
            // style path and redraw are done.
            dispatcher.add(layer);
            // This cast requires the editor's controller to be an OverlayController, whose text
            // tools panel is reused here.
            TextToolsPanel tools = ((OverlayController) owner.editor.controller).toolsController;
            if (tools != null) {
                tools.refreshTexturePanel(layer);
            }
        } else if (result.getError() != null) {
            Crashlytics.getInstance().recordException(result.getError());
            CorruptFileDialog.showCorruptFileDialog(owner);
        }
        return null;
    }
}
