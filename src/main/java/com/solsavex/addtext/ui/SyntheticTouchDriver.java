/*
 * Turns pans on the host's intercept view into synthetic single-pointer MotionEvents for the
 * host's GestureTracker. A gesture start places a virtual pointer at the view centre, lowered by
 * GestureTracker.radius. Each pan moves that pointer and forwards an ACTION_MOVE. The gesture end
 * sends ACTION_UP, which reports the tracker's colour and releases the snapshot.
 */
package com.solsavex.addtext.ui;

import android.os.SystemClock;
import android.view.MotionEvent;

import app.editor3.DeferredAction2;
import app.ui.GestureTracker;

public final class SyntheticTouchDriver implements TouchInterceptView.TouchObserver {
    public final TouchOverlayHost owner;
    public float offsetX;
    public float offsetY;

    public SyntheticTouchDriver(TouchOverlayHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onPan(float dx, float dy) {
        // The move is sent at the old offset plus the delta; the stored offset catches up in the
        // two adds below.
        dispatchTouch(offsetX + dx, offsetY + dy, MotionEvent.ACTION_MOVE);
        owner.view.invalidate();
        offsetX += dx;
        offsetY += dy;
    }

    @Override
    public final void onZoomRotate(float scale, float rotation) {
    }

    @Override
    public final void onGestureStart() {
        offsetX = owner.view.getWidth() / 2f;
        offsetY = owner.view.getHeight() / 2f + GestureTracker.radius;
    }

    @Override
    public final void onGestureEnd() {
        // The coordinates are not read, because dispatchTouch handles ACTION_UP only by reporting
        // the colour and releasing the snapshot.
        dispatchTouch(0, 0, MotionEvent.ACTION_UP);

        if (owner.view != null)
            owner.view.post(new DeferredAction2(4, this));
    }

    public final void dispatchTouch(float x, float y, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);

        // Without an active snapshot, the event is built and recycled with no effect.
        if (owner.snapshotActive) {
            x = event.getX();
            y = event.getY();
            action = event.getActionMasked();
            GestureTracker tracker = owner.tracker;

            if (action == MotionEvent.ACTION_UP) {
                if (owner.callback != null)
                    owner.callback.showColor(tracker.color, false);
                owner.releaseSnapshot();
            } else {
                tracker.onTouch(x, y, event.getActionMasked());
            }
        }

        event.recycle();
    }
}
