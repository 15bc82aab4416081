package app.editor3;

import android.view.View;

/**
 * Tracks view attach state changes and calls the callback with false when detached.
 * */
public final class DetachCloseListener implements View.OnAttachStateChangeListener {

    public final ValueCallback2 callback;

    public DetachCloseListener(ValueCallback2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        callback.accept(false);
        v.removeOnAttachStateChangeListener(this);
    }
}
