/*
 * Puts the stored media back at its index in the project's media list and rebuilds effects under
 * the project lock, then notifies a duration change.
 */
package app.editor.command;

import com.media.lib.project.MediaData;

import app.media.EditorTool;

public final class DurationCommand extends Command {
    public final MediaData media;
    public final int index;

    public DurationCommand(MediaData mediaData, int i) {
        this.media = mediaData;
        this.index = i;
    }

    @Override
    public final void apply(ImageConfig config) {
        int i = this.index;

        synchronized(config.project) {
            // Removing and then adding at the same index replaces the entry; index must be within
            // the list or remove throws.
            config.project.medias().remove(i);
            config.project.medias().add(i, this.media);
            config.rebuildEffects();
        }

        config.notifyMediaChanged(this.media, EditorTool.DURATION);
    }
}
