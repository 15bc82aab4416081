/*
 * Checks MediaInfo.probe on paths whose metadata comes from Robolectric's
 * ShadowMediaMetadataRetriever. A path with no registered metadata gives duration 0 and no audio.
 * A 90-degree rotation swaps the reported width and height.
 */
package probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaInfoTest {

    @Test
    public void anImageHasNoDurationOrAudio() {
        // No metadata is registered for this path, so the retriever has nothing to report for it.
        String path = "/sdcard/photo.jpg";
        MediaInfo info = MediaInfo.probe(RuntimeEnvironment.getApplication(), path);
        assertEquals(0, info.duration);
        assertFalse(info.hasAudio);
    }

    @Test
    public void aRotatedVideoSwapsItsSides() {
        String path = "/sdcard/clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        // Rotation 90 turns the stored 1920x1080 frame upright, giving 1080 wide and 1920 high.
        // The duration of 1500 passes through as given.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        MediaInfo info = MediaInfo.probe(RuntimeEnvironment.getApplication(), path);
        assertEquals(1500, info.duration);
        assertEquals(1080, info.width);
        assertEquals(1920, info.height);
    }
}
