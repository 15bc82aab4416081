/*
 * Sorts files newest first: a file with a later last-modified time compares as smaller.
 */
package app.editor3;

import java.io.File;
import java.util.Comparator;

public final class FileDateComparator implements Comparator<File> {
  @Override
  public final int compare(File o1, File o2) {
    if (o1.lastModified() < o2.lastModified())
      return 1;
    else if (o1.lastModified() == o2.lastModified())
      return 0;
    else
      return -1;
  }
}
