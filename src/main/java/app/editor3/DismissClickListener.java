/*
 * On click, unhooks the given attach-state listener from the text view, reports true to the
 * callback and then removes the text view from its parent.
 */
package app.editor3;

import android.view.View;
import android.widget.TextView;

public final class DismissClickListener implements View.OnClickListener {
    public final TextView textView;
    public final View.OnAttachStateChangeListener listener;
    public final ValueCallback2 callback;

    public DismissClickListener(TextView textView, DetachCloseListener listener, ValueCallback2 callback) {
        this.textView = textView;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        View textView1 = this.textView;
        // The listener is removed before the view is detached, so detaching does not also trigger
        // that listener's detach callback.
        textView1.removeOnAttachStateChangeListener(listener);
        Boolean bl = Boolean.TRUE;
        callback.accept(bl);
        EditorViewFactory.detachFromParent(textView1);
    }
}
