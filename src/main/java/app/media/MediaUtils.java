package app.media;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;
import com.media.lib.project.TrimParams;

import app.editor4.MainApplication;
import app.font.AnalyticsLogger;
import app.media.util.ImageSizeUtil;
import app.util.BitmapLoader;
import mime.MimeType;
import probe.MediaInfo;

public final class MediaUtils {

    public static String fixMimeType(Uri uri, String type) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && "media".equals(uri.getAuthority())) {
            String realValue = uri.toString();
            if (realValue.contains("video")) {
                if (!MimeType.isVideo(type)) {
                    AnalyticsLogger.logItemEvent("type_what", "type: " + type + " for " + realValue);
                    if (!isValidImage(uri)) {
                        return "video/*";
                    }
                    return null;
                }
            }
            if (realValue.contains("images")) {
                if (!MimeType.isImage(type)) {
                    AnalyticsLogger.logItemEvent("type_what", "type: " + type + " for " + realValue);
                    if (isValidImage(uri)) {
                        return "image/*";
                    }
                    return null;
                }
            }
        }
        return null;
    }

    public static boolean isValidImage(Uri uri) {
        boolean isValid = false;
        try {
            MainApplication context = MainApplication.instance;
            String path = uri.toString();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the bounds; a failed decode leaves outWidth at -1, and any exception
            // also gives false.
            options.inJustDecodeBounds = true;
            BitmapLoader.decodeBitmap(context, path, options);
            if (options.outWidth != -1 && options.outHeight != -1) {
                isValid = true;
            }
        } catch (Exception ignore) {
        }
        return isValid;
    }

    public static MediaData buildMediaData(String path, MediaInfo probe, String mimeType) {
        // The trim covers the whole duration, from 0 to probe.duration.
        TrimParams trimParams = new TrimParams(0, probe.duration);
        CropParams boxParams = new CropParams(1, 1, 0, 0, null, 0);
        MediaData mediaData = new MediaData(path, probe.duration, trimParams, boxParams);
        mediaData.setWidth(probe.width);
        mediaData.setHeight(probe.height);
        mediaData.setMimeType(mimeType);
        // The audio status is 2 when the probe found audio and 1 otherwise.
        mediaData.setAudioTrackStatus(probe.hasAudio ? 2 : 1);
        mediaData.setHasMoreThanTwoChannels(probe.hasMoreThanTwoChannels);
        return mediaData;
    }

    public static MediaData buildImageMediaData(String path, String mimeType) {
        CropParams boxParams = new CropParams(1, 1, 0, 0, null, 0);
        // Images get a fixed duration value of 5000 and no trim parameters.
        MediaData mediaData = new MediaData(path, 5000L, null, boxParams);
        Point result = null;
        try {
            result = ImageSizeUtil.getImageSize(MainApplication.instance.getContentResolver(), Uri.parse(path));
        } catch (IllegalStateException e) {
        }
        if (result != null && result.x > 0 && result.y > 0) {
            int rotated = BitmapLoader.readExifOrientation(MainApplication.instance, path);
            // A quarter-turn rotation swaps the sides, so 4000x3000 becomes 3000x4000.
            if (rotated == 90 || rotated == 270) {
                result = new Point(result.y, result.x);
            }
            mediaData.setWidth(result.x);
            mediaData.setHeight(result.y);
            mediaData.setMimeType(mimeType);
            mediaData.setAudioTrackStatus(1);
            return mediaData;
        }

        // Returned when the size is unknown or not positive; createMediaData passes this null on.
        return null;
    }
}
