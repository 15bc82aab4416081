/*
 * Orders File objects newest first by last-modified time: 100 versus 200 returns 1, putting the
 * older file after. Arguments must be File instances.
 */
package app.font2;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        File firstFile = ((File)first);
        File secondFile = ((File)second);
        return firstFile.lastModified() < secondFile.lastModified() ? 1 : (firstFile.lastModified() == secondFile.lastModified() ? 0 : -1);
    }
}
