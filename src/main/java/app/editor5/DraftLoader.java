/*
 * Builds the draft list on a background thread. It deletes an entry named random2 from the app's
 * private .drafts folder, then lists the subdirectories of .drafts and makes one ProjectItem per
 * folder. Each item holds the folder and a size that adds the folder itself to same-named folders
 * in the internal files directory and, when external storage is available, in the external files
 * directory and its .drafts subfolder. The list is returned unsorted.
 */
package app.editor5;

import android.content.Context;

import app.editor4.MainApplication;
import app.util.FileUtils;
import com.velvavo.photo.ProjectAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DraftLoader implements Callable<List<ProjectAdapter.ProjectItem>> {
    public DraftLoader() {
    }

    @Override
    public final List<ProjectAdapter.ProjectItem> call() {
        File drafts = new File(MainApplication.instance.getFilesDir(), ".drafts");
        // File.delete removes only a file or an empty directory and signals failure only through
        // its return value, which is ignored here.
        new File(drafts, "random2").delete();
        // listFiles returns null when .drafts is missing or unreadable; an empty list is then
        // returned.
        File[] children = drafts.listFiles(new DirectoryFilter());
        ArrayList entries = new ArrayList();
        if (children != null) {
            File[] files = children;

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                Context context = MainApplication.instance;
                long size;
                if (file != null && file.exists()) {
                    File folder2 = context.getFilesDir();
                    // getExternalFilesDir can return null when shared storage is unavailable; the
                    // external folders are then left out of the size.
                    File folder1 = context.getExternalFilesDir((String) null);
                    // The draft folder plus the media folders that share its name; the total is kept as an int
                    int size1 = 0;
                    size1 += FileUtils.sizeOf(file);
                    size1 += FileUtils.sizeOf(new File(folder2, file.getName()));
                    if (folder1 != null) {
                        size1 += FileUtils.sizeOf(new File(new File(folder1, ".drafts"), file.getName()));
                        size1 += FileUtils.sizeOf(new File(folder1, file.getName()));
                    }

                    // Widened back to long for the item; the sum was accumulated as an int.
                    size = size1;
                } else {
                    size = 0L;
                }

                ProjectAdapter.ProjectItem entry = new ProjectAdapter.ProjectItem();
                entry.folder = file;
                entry.size = size;
                // Items are kept in the order listFiles returned them; ordering is left to the
                // caller.
                entries.add(entry);
            }
        }

        return entries;
    }
}
