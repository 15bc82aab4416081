/*
 * Applies the result of a draft-loading task to a ProjectAdapter. The loaded list replaces the
 * adapter's projects, is sorted according to the adapter's sortKey, and the whole list is redrawn.
 * The projects title is then shown only when the adapter has items, and any error carried by the
 * task is sent to Crashlytics.
 */
package app.editor5;

import android.view.View;

import app.crashreport.Crashlytics;
import app.util.ArrayUtils;
import com.velvavo.photo.ProjectAdapter;
import com.text.photoeditor.R;
import sorting.DraftComparator;
import tasks.TaskCallback;
import tasks.TaskResult;

import java.util.Collections;
import java.util.List;

public final class DraftListCallback implements TaskCallback {
    public final ProjectAdapter adapter;

    public DraftListCallback(ProjectAdapter adapter) {
        this.adapter = adapter;
    }

    @Override()
    public final Object onComplete(TaskResult task) {
        List drafts = (List) task.getResult();
        ProjectAdapter draftAdapter = this.adapter;
        draftAdapter.projects = drafts;
        String order = draftAdapter.sortKey;
        draftAdapter.sortKey = order;
        // Sorting is skipped when ArrayUtils.isEmpty reports the list empty.
        if (!ArrayUtils.isEmpty(drafts)) {
            // "date" puts the newest folder first, "name" uses DraftComparator with argument 1,
            // "size" puts the largest first; any other key keeps the loaded order.
            if ("date".equals(order)) {
                Collections.sort(draftAdapter.projects, new ModifiedDateComparator());
            } else if ("name".equals(order)) {
                Collections.sort(draftAdapter.projects, new DraftComparator(1));
            } else if ("size".equals(order)) {
                Collections.sort(draftAdapter.projects, new SizeComparator());
            }
        }

        // A full refresh is used because the whole list was replaced.
        draftAdapter.notifyDataSetChanged();
        draftAdapter.activity.findViewById(R.id.projects_title).setVisibility(draftAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        // The result is applied before the error check, so whatever result the task carries is
        // shown even when it also reports an error.
        if (task.getError() != null) {
            Crashlytics.getInstance().recordException(task.getError());
        }
        return null;
    }
}
