package app.project;

import com.media.lib.project.MediaData;

import app.editor.command.Command;
import app.editor.command.ImageConfig;
import app.media.EditorTool;

/**
 * Undo step of a media replacement: puts the stored media back at its index and keeps the one it
 * takes out, so applying it again redoes the replacement.
 */
public final class MediaReplaceAction extends Command {

    public MediaData media;
    public final int index;

    public MediaReplaceAction(MediaData media, int index) {
        this.media = media;
        this.index = index;
    }

    @Override
    public void apply(ImageConfig config) {
        MediaData current;
        synchronized (config.project) {
            current = config.project.medias().set(index, media);
        }
        // Keeping the removed media makes the next apply swap it back, so one object serves both
        // undo and redo.
        media = current;
        // Reads the list again after the swap, so listeners get the media now at index.
        config.notifyMediaChanged(config.project.medias().get(index), EditorTool.CROP);
    }
}
