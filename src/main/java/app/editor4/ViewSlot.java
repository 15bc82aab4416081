/*
 * Abstract holder for a main view and an overlay view, each set through a plain setter.
 */
package app.editor4;

import android.view.View;

public abstract class ViewSlot {
    public View mainView;
    public View overlayView;

    public void setOverlayView(View overlay) {
        overlayView = overlay;
    }

    public void setMainView(View view) {
        mainView = view;
    }
}
