package app.crop;

import app.background.render.PreviewRenderer;
import app.editor.command.CropCommand;
import app.editor.command.ImageConfig;
import app.editor2.CropTool;
import app.editor5.EditorToolbar;
import app.media.EditorTool;

import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;

/**
 * Applies the crop tool's result to the media (null removes the crop), records the previous crop
 * as an undo step and closes the crop tool.
 */
public final class CropResultHandler implements CropTool.CropListener {
    public final EditorToolbar toolbar;
    public final MediaData media;

    public CropResultHandler(EditorToolbar toolbar, MediaData media) {
        this.toolbar = toolbar;
        this.media = media;
    }

    public void onCropResult(CropParams params) {
        ImageConfig project = toolbar.project;
        // The previous crop is read before addCrop replaces it, so undo can restore it; keep this
        // order.
        CropCommand undo = new CropCommand();
        undo.media = media;
        undo.crop = media.getCrop();
        // The undo entry is pushed before the media changes.
        project.history.push(undo);
        media.addCrop(params);
        // The preview goes back to full size once the crop overlay is gone.
        PreviewRenderer.defaultScale = 1.0F;
        project.commit(media, EditorTool.CROP);
        toolbar.switchMode(EditorTool.CROP);
    }
}
