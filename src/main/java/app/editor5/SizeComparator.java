/*
 * Orders draft items by their computed size, largest first; equal sizes compare as equal.
 */
package app.editor5;

import com.velvavo.photo.ProjectAdapter;

import java.util.Comparator;

public final class SizeComparator implements Comparator<ProjectAdapter.ProjectItem> {
    @Override
    public final int compare(ProjectAdapter.ProjectItem o1, ProjectAdapter.ProjectItem o2) {
        return Long.compare(o2.size, o1.size);
    }
}
