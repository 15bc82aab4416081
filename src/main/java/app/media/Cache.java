package app.media;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import app.App;
import app.picker.MediaPickerActivity;
import io.IoUtils;

/**
 * Shared statics: the media picker launchers, the storage permission state, a process-wide
 * string cache, draft text files, sizes, and sharing a saved image.
 */
public final class Cache {

    /** Process-wide cache of loaded texts (shader sources by asset path). */
    public static final HashMap entries = new HashMap();

    public enum PermissionState { GRANTED, DENIED }

    /** PARTIAL: only the photos the user selected may be read (API 34+). */
    public enum AccessState { GRANTED, PARTIAL, DENIED }

    private Cache() {
    }

    /** Opens the media picker for up to {@code maxCount} images; the result comes with {@code requestCode}. */
    public static void launch(Activity activity, int maxCount, int requestCode) {
        // The result arrives in the activity's onActivityResult with requestCode.
        Intent intent = new Intent(activity, MediaPickerActivity.class);
        intent.putExtra(MediaPickerActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void update(Activity activity, int maxCount, int requestCode) {
        launch(activity, maxCount, requestCode);
    }

    public static void pickMedia(Activity activity, int maxCount, int requestCode) {
        launch(activity, maxCount, requestCode);
    }

    public static PermissionState getPermissionState() {
        // Partial access counts as granted.
        return getAccessState() == AccessState.DENIED ? PermissionState.DENIED : PermissionState.GRANTED;
    }

    /** Whether the app may read the device's images, by the permissions of the running API level. */
    public static AccessState getAccessState() {
        Context context = App.context;
        // From API 33, image access is READ_MEDIA_IMAGES; READ_EXTERNAL_STORAGE is checked only
        // below that level.
        if (Build.VERSION.SDK_INT >= 33) {
            if (granted(context, Manifest.permission.READ_MEDIA_IMAGES)) {
                return AccessState.GRANTED;
            }
            // Access to user-selected photos exists only from API 34.
            if (Build.VERSION.SDK_INT >= 34 && granted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                return AccessState.PARTIAL;
            }
            return AccessState.DENIED;
        }
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE) ? AccessState.GRANTED : AccessState.DENIED;
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest whole pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** A memory cache size in bytes: the app's memory class divided by {@code divisor}. */
    public static int memoryCacheSize(Context context, int divisor) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean large = (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        // memoryClass is in megabytes; 64 is used when there is no ActivityManager.
        int memoryClass = am == null ? 64 : (large ? am.getLargeMemoryClass() : am.getMemoryClass());
        // Long math keeps the byte count from overflowing before the division. 256 MB with divisor
        // 8 gives 33554432 bytes. A divisor of 0 throws ArithmeticException.
        return (int) (1024L * 1024L * memoryClass / divisor);
    }

    /** The MediaStore uri of an image file, or null when MediaStore doesn't list it. */
    public static Uri fileToUri(Context context, File file) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                    new String[]{file.getAbsolutePath()}, null);
            // Only the first matching row is used.
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        // A failed query and a query with no match both end here.
        return null;
    }

    /** The file in {@code dir} that a copy of {@code uri} goes to; the same uri always gives the same file. */
    public static File resolveTarget(File dir, Uri uri) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = uri.getLastPathSegment();
        String ext = "";
        // An extension needs a dot after the first character, so ".jpg" alone has none. Only
        // letters, digits and dots are kept.
        if (name != null && name.lastIndexOf('.') > 0) {
            ext = name.substring(name.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        }
        // toHexString treats the hash as unsigned, so a negative hash gives 8 hex digits and no
        // minus sign.
        return new File(dir, "m" + Integer.toHexString(uri.toString().hashCode()) + ext);
    }

    /** The file's text, or null when it can't be read. */
    public static String readText(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The buffer is sized by the file length at open. Reading stops when the buffer is
            // full or the stream ends, and only the bytes read are decoded.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Writes {@code text} to a temporary file beside {@code file}, then renames it into place. */
    public static void writeDraft(File file, String text) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The temporary file sits in the same directory, so the rename stays on one filesystem.
        File temp = new File(parent, file.getName() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            // text must not be null.
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            // Write errors propagate; only the close is quiet.
            IoUtils.closeQuietly(out);
        }
        // When the rename fails, the temporary file is removed and the failure is reported as an
        // IOException.
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("Cannot write " + file);
        }
    }

    /**
     * Sends {@code uri} as an image with {@code intent}: straight to the intent's package, or
     * through the system chooser, which reports the chosen app to {@code chosenSender}.
     */
    public static void startShare(Uri uri, Activity activity, Intent intent, IntentSender chosenSender) {
        if (activity == null || uri == null) {
            return;
        }
        Uri stream = uri;
        // From API 24 a file uri may not leave the app, so it is swapped for a FileProvider uri.
        // The authority, the package name plus ".provider", must match the provider in the
        // manifest.
        if ("file".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= 24) {
            stream = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(uri.getPath()));
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, stream);
        // Lets the receiving app open the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If no app can take the intent, the share ends without an error.
        try {
            if (intent.getPackage() == null) {
                // The chooser that reports the chosen app needs API 22; below that, no choice is
                // reported.
                Intent chooser = Build.VERSION.SDK_INT >= 22
                        ? Intent.createChooser(intent, null, chosenSender)
                        : Intent.createChooser(intent, null);
                activity.startActivity(chooser);
            } else {
                activity.startActivity(intent);
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
