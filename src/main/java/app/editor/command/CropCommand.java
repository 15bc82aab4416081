/*
 * Adds the stored crop to the media when one is set, and always notifies the editor of a crop
 * change, even when crop is null.
 */
package app.editor.command;

import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;

import app.media.EditorTool;

public final class CropCommand extends Command {
    public MediaData media;
    public CropParams crop;

    @Override
    public final void apply(ImageConfig config) {
        MediaData mediaData;
        MediaData mediaData2 = this.media;
        mediaData2.getCrop();
        CropParams cropParams = this.crop;
        if (cropParams != null) {
            mediaData2.addCrop(cropParams);
        }
        mediaData = mediaData2;
        config.notifyMediaChanged(mediaData, EditorTool.CROP);
    }
}
