package app.editor.panel;

import java.io.File;
import java.util.Comparator;

// Orders files by the timestamp in their name (optionally prefixed with "d_"), newest first;
// names that are not numbers count as 1.
public final class FileNameComparator implements Comparator {
    @Override
    public int compare(Object objA, Object objB) {
        File first = (File) objA;
        File second = (File) objB;
        String name1 = first.getName();
        // Unparseable names keep time 1, so they sort after all positive timestamps.
        long time2 = 1L;
        long time1 = 1L;
        try {
            time1 = Long.parseLong(name1.startsWith("d_") ? name1.substring(2) : name1);
        } catch (NumberFormatException e) {
        }
        String name2 = second.getName();
        try {
            time2 = Long.parseLong(name2.startsWith("d_") ? name2.substring(2) : name2);
        } catch (NumberFormatException e) {
        }
        // Descending order. For example, 200 sorts before 100.
        return time1 < time2 ? 1 : time1 == time2 ? 0 : -1;
    }
}
