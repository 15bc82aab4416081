package com.google.android.gms.internal.ads;

import android.net.Uri;
import android.util.Pair;

import app.editor3.FontDownloadFragment;
import app.editor3.FontImporter;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Project code that the build tool placed in this package: imports the font files checked in a
 * FontDownloadFragment (rows are (file, typeface) pairs) into the user fonts folder. Returns the
 * number of files copied.
 */
public final class nz0 implements Callable<Integer> {
    public final FontDownloadFragment fragment;
    public final int[] positions;

    public nz0(FontDownloadFragment fragment, int[] positions) {
        this.fragment = fragment;
        this.positions = positions;
    }

    @Override
    public Integer call() {
        int copied = 0;
        // Positions are imported in array order. A repeated position is copied again and, if that
        // copy succeeds, counted again.
        for (int position : positions) {
            Object item = fragment.adapter.getItem(position);
            // Rows that are not pairs with a File first are skipped and not counted.
            if (!(item instanceof Pair) || !(((Pair) item).first instanceof File)) {
                continue;
            }
            File file = (File) ((Pair) item).first;
            // Only copies that report success add to the count; the file keeps its own name.
            if (FontImporter.copyFontFile(Uri.fromFile(file), file.getName())) {
                copied++;
            }
        }
        return copied;
    }
}
