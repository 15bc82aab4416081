/*
 * Swaps the stored flag with the media crop's flipH, so applying twice restores both: stored true
 * and media false become media true and stored false.
 */
package app.editor.command;

import com.media.lib.project.MediaData;

import app.media.EditorTool;

public final class FlipCommand extends Command {
    public MediaData media;
    public boolean flipped;

    @Override
    public final void apply(ImageConfig config) {
        boolean storedFlip = this.flipped;
        this.flipped = this.media.getCrop().flipH;
        MediaData mediaData = this.media;
        mediaData.getCrop().flipH = storedFlip;
        config.notifyMediaChanged(mediaData, EditorTool.FLIP);
    }
}
