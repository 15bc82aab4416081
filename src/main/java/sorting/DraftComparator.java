/*
 * Sorts project items alphabetically by the name of each item's folder, ignoring case, so "Trip"
 * and "trip" compare equal.
 */
package sorting;

import com.velvavo.photo.ProjectAdapter;

import java.util.Comparator;

/** Orders the project list; kind 1 sorts by folder name. */
public final class DraftComparator implements Comparator<ProjectAdapter.ProjectItem> {

    public final int kind;

    public DraftComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(ProjectAdapter.ProjectItem o1, ProjectAdapter.ProjectItem o2) {
        return o1.folder.getName().compareToIgnoreCase(o2.folder.getName());
    }
}
