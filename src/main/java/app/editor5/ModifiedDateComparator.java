/*
 * Orders draft items newest first by folder last-modified time; File.lastModified gives 0 for a
 * missing folder, so such items go last.
 */
package app.editor5;

import com.velvavo.photo.ProjectAdapter;

import java.util.Comparator;

public final class ModifiedDateComparator implements Comparator<ProjectAdapter.ProjectItem> {
    @Override
    public final int compare(ProjectAdapter.ProjectItem o1, ProjectAdapter.ProjectItem o2) {
        return Long.compare(o2.folder.lastModified(), o1.folder.lastModified());
    }
}
