package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.media.lib.project.MediaData;
import com.text.photoeditor.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import app.crashreport.Crashlytics;
import app.editor4.MainApplication;
import text.StringFormat;
import io.IoUtils;
import mime.MimeType;
import probe.MediaInfo;
import provider.FileProviderResolver;
import stream.BufferedOutput;
import stream.DataSource;
import stream.StreamFactory;

public final class IntentMediaResolver {

    /**
     * Set by resolveUri when the size check blocks the copy, then included and reset to "" by
     * reportUnresolved; it starts null, and string concatenation prints that as "null".
     */
    public static String lastError;

    public static MediaData resolveIntent(Activity activity, Intent intent, String cacheDirName) {
        // A null intent yields null.
        if (intent == null) return null;

        String action = intent.getAction();
        String type = intent.getType();
        // With a type, only SEND with a Uri extra and VIEW with data are resolved, and failures
        // are reported with the action.
        if (type != null) {
            if (Intent.ACTION_SEND.equals(action)) {
                if (intent.getExtras() != null) {
                    Object result = intent.getExtras().get(Intent.EXTRA_STREAM);
                    if (result instanceof Uri) {
                        Uri data = (Uri) intent.getExtras().get(Intent.EXTRA_STREAM);
                        Uri extra = resolveUri(data, activity, type, cacheDirName);
                        if (extra != null) {
                            return createMediaData(extra.toString(), type);
                        } else {
                            reportUnresolved(data, action);
                        }
                    }
                }
            } else if (Intent.ACTION_VIEW.equals(action)) if (intent.getData() != null) {
                Uri result = resolveUri(intent.getData(), activity, type, cacheDirName);
                if (result != null) {
                    return createMediaData(result.toString(), type);
                } else {
                    reportUnresolved(intent.getData(), action);
                }
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                if (ContentResolver.SCHEME_CONTENT.equals(data.getScheme()) && "media".equals(data.getAuthority())) {
                    String path = data.toString();
                    return createMediaData(path, path.contains("video") ? "video/*" : "image/*");
                }
            }
        }
        return null;
    }

    public static MediaData createMediaData(String path, String mimeType) {
        // A null result from fixMimeType keeps the given type.
        String fix = MediaUtils.fixMimeType(Uri.parse(path), mimeType);
        if (fix != null) mimeType = fix;
        MimeType defaultType = MimeType.JPEG;
        // Image data can be null here both from the toast path and from buildImageMediaData when
        // the size is unknown.
        if (mimeType.startsWith("image")) {
            try {
                return MediaUtils.buildImageMediaData(path, mimeType);
            } catch (IllegalStateException e) {
                Toast.makeText(MainApplication.instance, R.string.dialog_corrupted_file, Toast.LENGTH_SHORT).show();
                return null;
            }
        } else {
            // Non-image types are probed for duration, size and audio before building.
            return MediaUtils.buildMediaData(path, MediaInfo.probe(MainApplication.instance, path), mimeType);
        }
    }

    /**
     * Tries, in order: a file uri, a MediaStore id, a ".provider" file provider, a one-row query
     * for a MediaStore id or path, then a copy into the files dir. Each step runs only when the one
     * before gave null.
     */
    public static Uri resolveUri(Uri id, Activity activity, String type, String cacheDirName) {
        Uri extra;
        if (id == null) {
            return null;
        }
        // A file URI ends resolution at once: null when its path is null or inside the app's data
        // directory, otherwise the URI itself.
        if (ContentResolver.SCHEME_FILE.equals(id.getScheme())) {
            String filePath = id.getPath();
            if (filePath == null || isInsideAppDataDir(activity, new File(filePath))) {
                return null;
            }
            return id;
        }
        String authority = id.getAuthority();
        if (ContentResolver.SCHEME_CONTENT.equals(id.getScheme()) && MediaStore.AUTHORITY.equals(authority)) {
            // A MediaStore URI also returns at once; one without a last path segment parses to -1
            // and gives null.
            long result = ContentUris.parseId(id);
            if (result < 0) {
                return null;
            } else {
                return id;
            }
        } else if (authority == null || !authority.endsWith(".provider")) {
            extra = null;
        } else {
            try {
                // The provider URI is mapped to a file; if Cache gives no URI but the file exists,
                // a file URI is used, and any exception falls through to the query step.
                FileProviderResolver resolver = FileProviderResolver.forAuthority(activity, authority);
                File file = resolver.toFile(id);
                extra = Cache.fileToUri(activity, file);
                if (extra == null && file.exists()) {
                    extra = Uri.fromFile(file);
                }
            } catch (Exception ignore) {
                extra = null;
            }
        }
        if (extra == null) {
            MimeType defaultType = MimeType.JPEG;
            boolean isVideo = type.startsWith("video");
            isVideo = type.startsWith("video");
            Uri result = null;
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            try {
                Cursor cursor = MainApplication.instance.getContentResolver().query(id, projection, null, null, null);
                // Only a result of exactly one row is used; zero or several rows leave the result
                // null.
                if (cursor != null && cursor.getCount() == 1) {
                    cursor.moveToFirst();
                    boolean isVideo2 = type.startsWith("video");
                    int idx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    // Only MediaStore's own rows carry MediaStore ids; another provider's id is its
                    // own, so its path or a copy is used instead.
                    if (idx >= 0 && MediaStore.AUTHORITY.equals(authority)) {
                        long rowId = cursor.getLong(idx);
                        if (rowId > 0) {
                            // The type picks the table: "video/mp4" yields a Video URI, anything
                            // else an Images URI.
                            result = ContentUris.withAppendedId(isVideo2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, rowId);
                        }
                    } else {
                        isVideo2 = type.startsWith("video");
                        int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        if (dataIdx >= 0) {
                            String value = cursor.getString(dataIdx);
                            // An empty DATA value counts as no file, so the result stays null.
                            File file = !TextUtils.isEmpty(value) ? new File(value) : null;
                            if (file == null || !file.exists()) {
                                cursor.close();
                                result = null;
                            } else result = Uri.fromFile(file);
                        } else {
                            cursor.close();
                        }
                    }
                }
                IoUtils.close(cursor);
                extra = result;
            } catch (Exception e) {
                Crashlytics.getInstance().recordException(e);
                extra = null;
            }
            // Keep the resolved uri only if it can actually be read
            HashMap entries = Cache.entries;
            boolean accessible = false;
            // A resolved URI is kept only if its file exists or a query on it returns at least one
            // row; otherwise it is cleared.
            if (extra != null) {
                if (ContentResolver.SCHEME_FILE.equals(extra.getScheme())) {
                    accessible = new File(extra.getPath()).exists();
                } else {
                    Cursor check = null;
                    try {
                        check = MainApplication.instance.getContentResolver().query(extra, null, null, null, null);
                        if (check != null && check.getCount() > 0) {
                            accessible = true;
                        }
                    } catch (Exception ignore) {
                    } finally {
                        IoUtils.close(check);
                    }
                }
            }
            if (!accessible) {
                extra = null;
            }
        }
        if (extra == null) {
            HashMap entries = Cache.entries;
            long size;
            Cursor sizeCursor = null;
            try {
                // An absent row, absent _size column or exception all give a size of -1.
                sizeCursor = activity.getContentResolver().query(id, new String[]{"_size"}, null, null, null);
                if (sizeCursor != null && sizeCursor.moveToFirst()) {
                    size = sizeCursor.getLong(sizeCursor.getColumnIndexOrThrow("_size"));
                } else {
                    size = -1;
                }
            } catch (Exception e) {
                size = -1;
            } finally {
                IoUtils.close(sizeCursor);
            }
            // The copy runs only for sizes above 0 and below 80 MiB (83,886,080 bytes); 100 MiB
            // would set lastError to "BIG 100".
            boolean withinLimit = size > 0 && size < (80 * 1024 * 1024);
            if (withinLimit) {
                // Copy the content into the app's files dir so it can be opened as a file
                File cacheDir = new File(MainApplication.instance.getFilesDir(), cacheDirName);
                File target = null;
                {
                    DataSource source = null;
                    BufferedOutput sink = null;
                    try {
                        // A null stream leaves target null, so the method returns null.
                        InputStream inputStream = activity.getContentResolver().openInputStream(id);
                        if (inputStream != null) {
                            target = Cache.resolveTarget(cacheDir, id);
                            // A file already at the target path is reused without copying.
                            if (!target.exists()) {
                                source = StreamFactory.fromInputStream(inputStream);
                                sink = new BufferedOutput(StreamFactory.toFile(target));
                                // Copies in 8 KiB reads until the source reports -1.
                                while (source.readInto(8 * 1024, sink.segmentBuffer) != -1) {
                                    sink.emitSegments();
                                }
                                sink.flush();
                            }
                        }
                    } catch (IOException e) {
                        if (target != null && target.exists()) {
                            target.delete();
                        }
                        target = null;
                    } finally {
                        // Both streams are closed whether the copy succeeded or not.
                        IoUtils.close(source);
                        IoUtils.close(sink);
                    }
                }
                if (target != null) {
                    extra = Uri.fromFile(target);
                }
            } else {
                lastError = size <= 0 ? StringFormat.format("NEG", size) : "BIG " + (size / 1024) / 1024;
            }
        }
        return extra;
    }

    private static boolean isInsideAppDataDir(Activity activity, File file) {
        try {
            // Canonical paths resolve ".." and symbolic links before the prefix check.
            String base = new File(activity.getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            // Adding the separator keeps a sibling directory such as "/data/app_x2" from matching
            // a base of "/data/app_x".
            return path.equals(base) || path.startsWith(base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as inside, so resolveUri rejects it.
            return true;
        }
    }

    public static void reportUnresolved(Uri id, String action) {
        // Records lastError, the action and the URI, then clears lastError so the next report
        // starts fresh.
        Crashlytics.getInstance().recordException(new RuntimeException("Ups1 " + lastError + " " + action + ", " + id));
        lastError = "";
    }
}
