/*
 * Accepts a file name only when it is not in the excluded set and does not start with a dot, so
 * ".hidden" and any name listed in the set are both rejected.
 */
package app.editor3;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;
import java.util.Set;

public final class HiddenFileFilter implements FilenameFilter {
    public final Set excluded;

    public HiddenFileFilter(HashSet set) {
        this.excluded = set;
    }

    @Override
    public final boolean accept(File file, String name) {
        if (!excluded.contains(name)) {
            return !name.startsWith(".");
        }
        return false;
    }
}
