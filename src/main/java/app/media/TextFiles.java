package app.media;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

/** Draft text files of a project, read and written as UTF-8. */
public final class TextFiles {

    private TextFiles() {
    }

    /** The file's text, or null when it can't be read. */
    public static String read(File file) {
        return Cache.readText(file);
    }

    /** Replaces the file's content; a failed write throws UncheckedIOException. */
    public static void write(File file, String text) {
        // Wrapped as unchecked so callers need no throws clause; the IOException remains the
        // cause.
        try {
            Cache.writeDraft(file, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
