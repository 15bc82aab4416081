package app.editor5;

import com.velvavo.photo.DraftListAdapter;

import java.util.Comparator;

public final class ModifiedDateComparator implements Comparator<DraftListAdapter.Entry> {
    @Override
    public final int compare(DraftListAdapter.Entry o1, DraftListAdapter.Entry o2) {
        // Arguments are swapped, so the newest is first.
        return Long.compare(o2.file.lastModified(), o1.file.lastModified());
    }
}
