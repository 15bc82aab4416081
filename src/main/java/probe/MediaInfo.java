/*
 * Fills a MediaInfo in two passes: MediaMetadataRetriever supplies duration, display size and
 * whether audio exists, and only when audio exists MediaExtractor scans the tracks for one with
 * more than two channels. Any failure leaves the affected fields at 0 or false instead of
 * throwing.
 */
package probe;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

/** Duration, size and audio facts of a media file, read with the platform's media APIs. */
public class MediaInfo {

    public long duration;
    public int width;
    public int height;
    public boolean hasAudio;
    public boolean hasMoreThanTwoChannels;

    public static MediaInfo read(Context context, String path) {
        return probe(context, path);
    }

    public static MediaInfo probe(Context context, String path) {
        MediaInfo info = new MediaInfo();
        Uri uri = Uri.parse(path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A plain path such as /sdcard/a.mp4 parses with no scheme and is opened as a file;
            // anything with a scheme goes through the context.
            if (uri.getScheme() == null) {
                retriever.setDataSource(path);
            } else {
                retriever.setDataSource(context, uri);
            }
            info.duration = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = (int) parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            long rotation = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // Swapped so the size matches the frame as shown: a 1920x1080 clip with rotation 90
            // reports 1080x1920.
            if (rotation == 90 || rotation == 270) {
                int w = info.width;
                info.width = info.height;
                info.height = w;
            }
            info.hasAudio = "yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO));
        } catch (Exception ignored) {
        } finally {
            // Runs even after a failed setDataSource; its own exceptions are dropped so the
            // partial result is still returned.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (info.hasAudio) {
            MediaExtractor extractor = new MediaExtractor();
            try {
                if (uri.getScheme() == null) {
                    extractor.setDataSource(path);
                } else {
                    extractor.setDataSource(context, uri, null);
                }
                // One audio track with a channel count above two is enough; tracks lacking the key
                // are skipped.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("audio")
                            && format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)
                            && format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) > 2) {
                        info.hasMoreThanTwoChannels = true;
                    }
                }
            } catch (Exception ignored) {
            } finally {
                extractor.release();
            }
        }
        return info;
    }

    /**
     * Missing or non-numeric metadata becomes 0; whitespace is trimmed first.
     */
    private static long parseLong(String value) {
        if (value == null) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
