/*
 * Rebinds a text overlay's settings through the text layer handler when the watched controls view
 * leaves the window. It does so only if the picker overlay's shadowColor has moved away from the
 * value captured at creation, and the layer's shadowColor still equals the expected value.
 */
package app.editor3;

import android.view.View;

import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.layer.OverlayLayer;

public final class ColorViewDetachListener extends AttachListener {
    public final OverlayLayer layer;
    public final ColorListenerHolder owner;
    public final TextOverlay picker;
    public final ControlCache.Controls attachView;
    public final int colorIndex;
    public final int expectedIndex;
    public final Dispatcher callback;

    public ColorViewDetachListener(ColorListenerHolder owner, ControlCache.Controls attachView,
                                   int colorIndex, TextOverlay picker, int expectedIndex,
                                   TextOverlay layer, Dispatcher callback) {
        this.owner = owner;
        this.attachView = attachView;
        this.colorIndex = colorIndex;
        this.picker = picker;
        this.expectedIndex = expectedIndex;
        this.layer = layer;
        this.callback = callback;
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        // The listener removes itself first, so it acts at most once for this attachment.
        attachView.root.removeOnAttachStateChangeListener(this);
        int currentIndex = picker.style.shadowColor;
        // An unchanged color or a layer that has since changed to something else ends the work
        // without a rebind.
        if (colorIndex == currentIndex || expectedIndex != ColorPanelController.getColorIndex(owner.owner, (TextOverlay) layer)) return;
        LayerHandler.textHandler.bindLayer(owner.environment, callback, (TextOverlay) layer);
    }
}
