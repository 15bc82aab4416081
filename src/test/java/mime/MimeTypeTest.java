/*
 * Checks MimeType.isImage and isVideo on a concrete type, the other kind, a wildcard and null.
 * null answers false instead of throwing.
 */
package mime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MimeTypeTest {

    @Test
    public void tellsImagesFromVideos() {
        assertTrue(MimeType.isImage("image/png"));
        assertFalse(MimeType.isImage("video/mp4"));
        assertFalse(MimeType.isImage(null));
        assertTrue(MimeType.isVideo("video/mp4"));
        assertFalse(MimeType.isVideo("image/*"));
        assertFalse(MimeType.isVideo(null));
    }
}
