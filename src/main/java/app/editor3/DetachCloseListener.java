package app.editor3;

import android.view.View;

/**
 * Tracks view attach state changes and calls the OverlayValueCallback with false when detached.
 * */
public final class DetachCloseListener implements View.OnAttachStateChangeListener {

    public final OverlayValueCallback callback;

    public DetachCloseListener(OverlayValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        callback.onValueChanged(false);
        v.removeOnAttachStateChangeListener(this);
    }
}
