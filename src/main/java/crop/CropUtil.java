package crop;

import com.media.lib.project.CropParams;

/** Turns a media's crop into the array the render parameters carry. */
public final class CropUtil {

    /**
     * No instances; only the static converter.
     */
    private CropUtil() {
    }

    /**
     * The crop rectangle as {left, top, right, bottom}, or null when the media has no crop
     * rectangle (the whole picture is used).
     */
    public static float[] convert(CropParams crop) {
        if (crop == null || crop.cropRect == null) {
            return null;
        }
        // A new array of copied values, so later changes to cropRect do not reach it.
        return new float[]{crop.cropRect.left, crop.cropRect.top, crop.cropRect.right, crop.cropRect.bottom};
    }
}
