/*
 * Reads and writes bitmaps for the editor. A uri load measures the image, picks a power-of-two
 * sample size, decodes, scales down to the size limit and rotates by the stored orientation. Every
 * uri load, including load and loadScaled, goes through decode and orientation. A path load checks
 * for the raw header first and otherwise falls back to BitmapFactory. Saving compresses to a file,
 * creating parent folders first. No state is kept between calls.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import io.IoUtils;

/**
 * Bitmap reading and writing: images from a uri or path (down-sampled and turned upright),
 * the uncompressed draft format written by RawBitmapSaver, and compressed files.
 */
public final class ImageIO {

    /** First int of an uncompressed bitmap file (then width, height, config ordinal, pixels). */
    public static final int RAW_MAGIC = 777142615;

    private ImageIO() {
    }

    /** As loadBitmap, but an unreadable image is an error, which the texture task's caller reports and shows. */
    public static Bitmap load(int maxSize, Context context, String uri) {
        Bitmap bitmap = loadBitmap(maxSize, context, uri);
        if (bitmap == null) {
            throw new IllegalArgumentException("Unreadable image: " + uri);
        }
        return bitmap;
    }

    /** Decodes {@code uri} so that neither side exceeds {@code maxSize}; null when it can't be read. */
    public static Bitmap loadBitmap(int maxSize, Context context, String uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first pass fills only outWidth and outHeight and allocates no pixels. A zero or
        // negative size means the source is missing or unreadable.
        decode(context, uri, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (maxSize > 0) {
            // Doubles the sample size until the long side, divided with integer division, fits.
            // Example: 4000x3000 with maxSize 1024 goes 4000 at 1, 2000 at 2, 1000 at 4, and stops
            // at 4. A maxSize of 0 or less decodes at full size.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSize) {
                options.inSampleSize *= 2;
            }
        }
        Bitmap bitmap = decode(context, uri, options);
        if (bitmap == null) {
            return null;
        }
        // The decoder's rounding can leave the long side a little over the limit; for example,
        // 2049 wide sampled by 2 may come out as 1025. This step scales the long side to exactly
        // maxSize and keeps each side at least 1 pixel.
        if (maxSize > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
            float scale = maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        // Rotation runs after scaling. A turn of 90 or 270 degrees only swaps the sides, so the
        // long-side limit still holds.
        return rotate(bitmap, orientation(context, uri));
    }

    /** Decodes {@code uri} upright and scales it to {@code width} x {@code height}. */
    public static Bitmap loadScaled(Context context, String uri, int width, int height) {
        // Decodes with a limit of twice the larger target side, so the final resize shrinks from
        // more detail. Example: a 500x300 target uses a limit of 1000. The output is forced to the
        // exact width and height, so the aspect ratio can change.
        Bitmap bitmap = loadBitmap(Math.max(width, height) * 2, context, uri);
        if (bitmap == null) {
            throw new IllegalStateException("Cannot decode " + uri);
        }
        // Returns the decoded bitmap itself, without a copy, when it already has the exact size.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap readBitmap(String path) throws IOException {
        return loadBitmap(path);
    }

    /** Reads a file written by RawBitmapSaver, or any compressed image file. */
    public static Bitmap loadBitmap(String path) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(path));
        try {
            // The raw layout is: magic, width, height, the Bitmap.Config ordinal, then rowBytes
            // times height pixel bytes in the order copyPixelsFromBuffer expects. The ordinal
            // depends on the declaration order of the Bitmap.Config enum.
            if (in.readInt() == RAW_MAGIC) {
                int width = in.readInt();
                int height = in.readInt();
                Bitmap.Config config = Bitmap.Config.values()[in.readInt()];
                Bitmap bitmap = Bitmap.createBitmap(width, height, config);
                // The buffer size comes from the new bitmap's row stride, so the file must have
                // been written from a bitmap with the same config and width.
                byte[] pixels = new byte[bitmap.getRowBytes() * height];
                in.readFully(pixels);
                bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
                return bitmap;
            }
        } catch (IOException e) {
            // Shorter than a header: not the raw format.
        } finally {
            // Closes the stream on every path before decodeFile opens the file again. A raw file
            // cut short also ends in the catch and falls through to decodeFile.
            in.close();
        }
        // Reached for compressed files and for raw reads that failed. A file BitmapFactory can't
        // decode becomes an IOException rather than null.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + path);
        }
        return bitmap;
    }

    public static boolean save(File file, Bitmap bitmap, Bitmap.CompressFormat format, Context context) {
        return saveToFile(file, bitmap, format, context);
    }

    public static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format, Context context) {
        return saveToFile(file, bitmap, format, context);
    }

    /** Writes {@code bitmap} compressed (JPEG at quality 90); false when it couldn't be written. */
    public static boolean saveToFile(File file, Bitmap bitmap, Bitmap.CompressFormat format, Context context) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File parent = file.getParentFile();
        // The mkdirs result is not checked. If the folder still doesn't exist, FileOutputStream
        // throws, which is caught and returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 is passed for every format, and lossless PNG ignores it.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    private static Bitmap decode(Context context, String uri, BitmapFactory.Options options) {
        if (uri.startsWith("content://")) {
            InputStream in = null;
            try {
                in = context.getContentResolver().openInputStream(Uri.parse(uri));
                return in == null ? null : BitmapFactory.decodeStream(in, null, options);
            } catch (IOException | SecurityException e) {
                // A permission or read failure gives null, which loadBitmap reports as an
                // unreadable image.
                return null;
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
        String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Rotation in degrees: the MediaStore column for content uris, EXIF for files. */
    private static int orientation(Context context, String uri) {
        if (uri.startsWith("content://")) {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;
            try {
                // The MediaStore orientation column holds degrees. A missing row gives 0, and so
                // does a missing column or a provider error, through the catch.
                cursor = resolver.query(Uri.parse(uri), new String[]{"orientation"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } catch (RuntimeException ignored) {
            } finally {
                if (cursor != null) cursor.close();
            }
            return 0;
        }
        String path = uri.startsWith("file://") ? Uri.parse(uri).getPath() : uri;
        try {
            int value = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            // EXIF orientation 6 means a 90 degree turn, 3 means 180 and 8 means 270. The mirrored
            // codes (2, 4, 5 and 7) and any unknown value give 0, so no flip is ever applied.
            return value == 6 ? 90 : value == 3 ? 180 : value == 8 ? 270 : 0;
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Builds a new filtered bitmap. A turn of 90 or 270 degrees swaps its width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
