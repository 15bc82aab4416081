/*
 * Reads an image's width and height from a content URI without loading its pixels, since only the
 * bounds are decoded. A missing file gives a size of 0 by 0. On a decode error BitmapFactory sets
 * outWidth and outHeight to -1, so callers may get negative values.
 */
package app.media.util;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class ImageSizeUtil {
    public static Point getImageSize(ContentResolver contentResolver, Uri uri) {
        InputStream in = null;
        Point point = new Point(0, 0);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = contentResolver.openInputStream(uri);
            //Returns null, sizes are in the options variable
            BitmapFactory.decodeStream(in, null, options);
            point = new Point(options.outWidth, options.outHeight);
        } catch (FileNotFoundException e) {
            // a missing file yields a zero size
        } finally {
            // The stream is closed in finally on every path; a failure to close is only printed
            // and the size is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return point;
    }
}
