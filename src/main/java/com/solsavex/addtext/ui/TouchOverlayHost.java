/*
 * State shared by the eyedropper's intercept view, touch driver and detach listener: the snapshot
 * bitmap and its active flag, the GestureTracker and the colour callback.
 */
package com.solsavex.addtext.ui;

import android.graphics.Bitmap;

import app.font.ColorPickerHelper;
import app.ui.GestureTracker;

public final class TouchOverlayHost {
    public TouchInterceptView view;
    public GestureTracker tracker;
    public ColorPickerHelper.ColorChangeListener callback;
    public boolean snapshotActive;
    public Bitmap snapshot;

    public final void releaseSnapshot() {
        // The flag makes a second call do nothing, as when ACTION_UP is followed by detach.
        if (!snapshotActive) return;
        snapshotActive = false;
        if (snapshot != null) {
            snapshot.recycle();
            snapshot = null;
        }
    }
}
