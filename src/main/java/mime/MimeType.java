/*
 * Classifies mime strings by prefix; null is neither image nor video, and isImageMime only
 * delegates to isImage.
 */
package mime;

/** Known media types and checks on mime strings. */
public enum MimeType {
    JPEG;

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isImageMime(String mimeType) {
        return isImage(mimeType);
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
