/*
 * Inflates a layout using the parent's context and layout params without attaching it, then adds
 * it to the parent and returns the new child.
 */
package app.editor4;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public final class ViewInflater {
    public static View inflateInto(FrameLayout parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        parent.addView(view);
        return view;
    }
}
