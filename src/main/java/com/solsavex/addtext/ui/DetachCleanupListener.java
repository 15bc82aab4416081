/*
 * When the host's intercept view leaves the window, this unregisters itself, clears the view's
 * touch observer, frees any snapshot and drops the host's view and callback references.
 */
package com.solsavex.addtext.ui;

import android.view.View;

import app.editor3.AttachListener;

public final class DetachCleanupListener extends AttachListener {
    public final TouchOverlayHost owner;

    public DetachCleanupListener(TouchOverlayHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        owner.view.removeOnAttachStateChangeListener(this);
        owner.view.setTouchObserver(null);
        owner.releaseSnapshot();
        // The view is cleared last because the steps above still reach it through owner.view.
        owner.view = null;
        owner.callback = null;
    }
}
