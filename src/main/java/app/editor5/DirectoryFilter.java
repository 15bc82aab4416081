/*
 * Accepts only directories, so File.listFiles skips plain files.
 */
package app.editor5;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    public DirectoryFilter() {
    }

    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
