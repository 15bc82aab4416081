/*
 * Builds absolute paths under the app's internal files directory, whose string form is cached with
 * a trailing slash, and chooses between external and internal storage for a file name. It also
 * holds small unrelated helpers: HTTP method checks, debug-only error logging, and removal of
 * style spans from a SpannableStringBuilder.
 */
package app.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import app.anim.AnimationFactory;

import com.google.android.gms.internal.measurement.l8_2;
import com.solsavex.addtext.ui.editor.OverlayController;

import java.io.File;

public final class AppPaths {

    /**
     * Cached form of the files directory; when set it ends in "/", so a relative name can be
     * appended directly.
     */
    public static String cachedFilesDir = null;

    public static String getRspAllPath() {
        // Relative names are appended with no separator, e.g. a files dir of /data/x/files gives
        // /data/x/files/.system/gf/rspall.
        return getFilesDirPath() + ".system/gf/rspall";
    }

    public static String getFilesPath(String path) {
        return getFilesDirPath() + path;
    }

    /** The absolute path of a name relative to the files directory (= getFilesPath). */
    public static String resolve(String path) {
        return getFilesPath(path);
    }

    public static String getFilesDirPath() {
        // app.App.context must be set before this runs, because the files directory is read from
        // it.
        if (cachedFilesDir == null) {
            File filesDir = app.App.context.getFilesDir();
            String absoluteEnd = filesDir.getAbsolutePath();

            if (absoluteEnd.endsWith("/") == false) {
                cachedFilesDir = filesDir.getAbsolutePath() + "/";
            }
        }
        return cachedFilesDir;
    }

    public static File getTempFontFile(String name) {
        File appCache = app.App.context.getCacheDir();
        File fontsDir = new File(appCache, "Fonts");
        fontsDir.mkdirs();
        return new File(fontsDir, name + ".tmp");
    }

    /**
     * Uses the file in the external files directory only when it already exists; otherwise returns
     * the internal files path. When external storage is unavailable it also returns the internal
     * path, and passes an error to OverlayController.reportError if that file is missing too.
     */
    public static String getExternalPath(String fileName) {
        File targetFile = null;
        File baseDir = app.App.context.getExternalFilesDir(null);

        if (baseDir != null) {
            targetFile = new File(baseDir, fileName);
        }

        if (targetFile == null) {
            String fallbackPath = getFilesPath(fileName);

            if (new File(fallbackPath).exists() == false) {
                IllegalStateException error = new IllegalStateException(l8_2.f("External Storage is null ", fileName));
                OverlayController.reportError(error);
            }
            return fallbackPath;
        }

        if (targetFile.exists() == false) {
            return getFilesPath(fileName);
        }

        return targetFile.getAbsolutePath();
    }

    /**
     * Gives false for any method not listed, including lower-case names, because equals is
     * case-sensitive.
     */
    public static boolean hasRequestBody(String method) {
        return method.equals("POST") ||
               method.equals("PATCH") ||
               method.equals("PUT") ||
               method.equals("DELETE") ||
               method.equals("MOVE");
    }

    public static void logAppPathsException(String errorMsg, Exception e) {
        logError(errorMsg, e);
    }

    public static void logError(String errorMsg, Exception e) {
        // Output appears only when AnimationFactory.debug is set; otherwise the error is dropped.
        if (AnimationFactory.debug) {
            System.out.println(errorMsg);
            e.printStackTrace();
        }
    }

    /**
     * Every method except exact "GET" and "HEAD" counts as unsafe, so lower-case "get" counts as
     * unsafe too.
     */
    public static boolean isUnsafeMethod(String method) {
        return method.equals("GET") == false && method.equals("HEAD") == false;
    }

    public static void removeBoldSpans(SpannableStringBuilder spannable) {
        int textLength = spannable.length();

        StyleSpan[] spans = spannable.getSpans(0, textLength, StyleSpan.class);

        if (spans != null) {
            for (StyleSpan span : spans) {
                int style = span.getStyle();
                // Only spans whose style is exactly BOLD are removed; a BOLD_ITALIC span stays.
                if (style == Typeface.BOLD) {
                    spannable.removeSpan(span);
                }
            }
        }
    }

    public static void removeItalicSpans(SpannableStringBuilder spannable) {
        int textLength = spannable.length();
        StyleSpan[] spans = spannable.getSpans(0, textLength, StyleSpan.class);

        if (spans != null) {
            for (StyleSpan span : spans) {
                int style = span.getStyle();
                if (style == Typeface.ITALIC) {
                    spannable.removeSpan(span);
                }
            }
        }
    }

    /**
     * Removes every span of the given class across the whole text, whatever its style.
     */
    public static void removeSpansOfType(SpannableStringBuilder spannable, Class type) {
        int textLength = spannable.length();
        Object[] spans = spannable.getSpans(0, textLength, type);

        for (Object span : spans) {
            spannable.removeSpan(span);
        }
    }

}
