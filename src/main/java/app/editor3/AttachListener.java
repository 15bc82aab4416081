/*
 * Leaves only detach handling to subclasses: the attach callback is final and empty.
 */
package app.editor3;

import android.view.View;

public abstract class AttachListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View v) {}
}
