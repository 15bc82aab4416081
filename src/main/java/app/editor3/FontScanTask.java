/*
 * Scans device storage for font files and returns them newest first. Kind 0 lists the top-level
 * entries of the external storage root through a HiddenFileFilter built from the names of the
 * standard public folders. It gathers font files from each entry through
 * FileUtils.collectFontFiles, passing the names already in the app's Fonts folder, and sorts the
 * result. Every other kind returns null.
 */
package app.editor3;

import android.os.Environment;

import androidx.fragment.app.Fragment;

import app.util.AppPaths;
import app.util.FileUtils;
import app.font2.FileDateComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;

public final class FontScanTask implements Callable {
    public final Object arg;
    public final int kind;

    public FontScanTask(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object call() {
        Object fg = arg;
        switch (kind) {
            case 0: {
                HashSet<String> s = new HashSet<>();

                s.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_ALARMS).getName());
                s.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getName());
                s.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getName());
                s.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getName());
                s.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_NOTIFICATIONS).getName());
                s.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getName());
                s.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).getName());
                s.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getName());

                // May be null, in which case the loop below is skipped and an empty list is
                // returned.
                File[] roots = Environment.getExternalStorageDirectory().listFiles(new HiddenFileFilter(s));

                String fDirPath = AppPaths.getFilesDirPath() + "Fonts/";
                File f = new File(fDirPath);
                // Creates the Fonts folder if needed so that list() below can succeed; if list()
                // still returns null, the task returns null rather than a list.
                f.mkdirs();
                String[] downloadedFonts = f.list(new FontFileFilter());
                if (downloadedFonts == null)
                    return null;

                HashSet<String> dlFontsSet = new HashSet<>();
                Collections.addAll(dlFontsSet, downloadedFonts);

                ArrayList<File> files = new ArrayList<>();
                // The storage root can't be listed without access
                if (roots != null) {
                    for (File root : roots) {
                        FileUtils.collectFontFiles(root, files, dlFontsSet);
                        // arg must be a FontDownloadFragment; once its activity is gone or
                        // finishing, the partly filled, unsorted list is returned at once.
                        Fragment fragment = (FontDownloadFragment) fg;
                        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
                            return files;
                    }
                }

                // Sorts with the comparator imported from app.font2.
                Collections.sort(files, new FileDateComparator());

                return files;
            }

            default: {
                // The other kind of this merged task built a media object from a uri; nothing in
                // the app starts it.
                return null;
            }
        }
    }
}
