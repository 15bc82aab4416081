/*
 * Snapshots a media's backgrounds, position transform and rotation, and writes that snapshot back
 * onto the media when applied. The constructor captures the state at once. Both apply paths push
 * the stored values onto the media and then call captureState again, so the fields are re-read
 * from the media after each write. Both apply paths do nothing when the project no longer lists
 * the media.
 */
package app.editor.command;

import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;

import app.media.EditorTool;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackgroundCommand extends Command {
    /**
     * Replaced by a fresh ArrayList on every capture, so it is a different list object from the
     * media's own.
     */
    public ArrayList<VideoBackground> backgrounds;
    public final MediaData media;
    /** The media the snapshot is of (= media). */
    public final MediaData data;
    public float[] positionTransform;
    public int rotation;

    public BackgroundCommand(MediaData mediaData) {
        this.media = mediaData;
        this.data = mediaData;
        captureState();
    }

    @Override
    public final void apply(ImageConfig config) {
        if (config.project.medias().contains(this.media)) {
            this.media.setPositionTransform(this.positionTransform);
            this.media.setRotation(this.rotation);
            config.project.setBackgrounds(this.media, this.backgrounds);
            config.notifyMediaChanged(this.media, EditorTool.BACKGROUND);
            captureState();
        }
    }

    @Override
    public final void applyWithFlag(ImageConfig config, boolean flag) {
        if (config.project.medias().contains(this.media)) {
            this.media.setPositionTransform(this.positionTransform);
            this.media.setRotation(this.rotation);
            // Only a true flag updates the project and notifies the editor. Otherwise the
            // backgrounds go onto the media alone. Either way the snapshot is re-captured.
            if (flag) {
                config.project.setBackgrounds(this.media, this.backgrounds);
                config.notifyMediaChanged(this.media, EditorTool.BACKGROUND);
            } else {
                this.media.setBackgrounds(this.backgrounds);
            }
            captureState();
        }
    }

    public final void captureState() {
        ArrayList mediaBackgrounds;
        MediaData mediaData = this.media;
        // A null list on the media is captured as empty, so backgrounds is never null after a
        // capture.
        if (mediaData.getBackgrounds() == null) {
            mediaBackgrounds = new ArrayList();
        } else {
            mediaBackgrounds = mediaData.getBackgrounds();
        }
        this.backgrounds = new ArrayList<>();
        Iterator i = mediaBackgrounds.iterator();

        while (i.hasNext()) {
            // Each entry goes through the VideoBackground(VideoBackground) constructor, so the
            // snapshot holds newly built objects rather than the media's entries.
            this.backgrounds.add(new VideoBackground(((VideoBackground) i.next())));
        }

        this.positionTransform = mediaData.getPositionTransform();
        this.rotation = mediaData.getRotation();
    }
}
