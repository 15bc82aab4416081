package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapLoader {

    /**
     * For content URIs the rotation comes from the provider's "orientation" column; for files it
     * comes from FileUtils.getExifRotation in degrees.
     */
    public static int readExifOrientation(Context context, String path) {
        String externalPrefix = "content://";

        if (path.startsWith(externalPrefix)) {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;

            try {
                Uri uri = Uri.parse(path);
                String[] columns = { "orientation" };
                cursor = resolver.query(uri, columns, (String) null, (String[]) null, (String) null);

                if ((cursor != null) && cursor.moveToFirst()) {
                    return cursor.getInt(0);
                }
            } catch (RuntimeException exception) {
                // query failures fall back to no rotation
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            // Reached when the cursor is null or empty or the query threw a RuntimeException,
            // giving 0 (no rotation).
            return 0;
        }

        String fileUri = "file://";

        if (path.startsWith(fileUri)) {
            String processedPath = Uri.parse(path).getPath();
            return FileUtils.getExifRotation(processedPath);
        }
        return FileUtils.getExifRotation(path);

    }

    public static Bitmap decodeBitmap(Context context, String path, BitmapFactory.Options options) {
        InputStream inputStream = null;

        try {
            String externalPrefix = "content://";

            if (path.startsWith(externalPrefix)) {
                ContentResolver resolver = context.getContentResolver();
                Uri uri = Uri.parse(path);
                inputStream = resolver.openInputStream(uri);

                // A null stream from the resolver gives null rather than an exception; the stream
                // is closed in the finally block after decoding.
                return inputStream == null ? null : BitmapFactory.decodeStream(inputStream, (Rect) null, options);
            }

            String fileUri = "file://";

            if (path.startsWith(fileUri)) {
                String processedPath = Uri.parse(path).getPath();
                return BitmapFactory.decodeFile(processedPath, options);
            }

            return BitmapFactory.decodeFile(path, options);
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                }
            }
        }
        return null;
    }
}
