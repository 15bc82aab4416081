/*
 * One-shot listener that, when its view leaves the window, unregisters itself. It rebinds the text
 * overlay through the LayerHandler if the overlay's resolved index no longer equals the index
 * recorded at construction.
 */
package app.editor3;

import android.view.View;

import app.editor.panel.ControlsBar;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.action.Action;

public final class ViewDetachListener extends AttachListener {
    public final View view;
    public final int expectedIndex;
    public final TimelineBinder.IndexResolver indexer;
    public final OverlayLayer clip;
    public final LayerHandler action;
    public final ControlsBar editorCtx;
    public final Action history;

    public ViewDetachListener(View view, int expectedIndex, TimelineBinder.IndexResolver indexResolver, TextOverlay textOverlay, LayerHandler overlayAction, ControlsBar controlsBar, Action historyHandler) {
        this.view = view;
        this.expectedIndex = expectedIndex;
        this.indexer = indexResolver;
        this.clip = textOverlay;
        this.action = overlayAction;
        this.editorCtx = controlsBar;
        this.history = historyHandler;
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Removing itself first means it runs at most once per registration, even if the view is
        // attached and detached again.
        this.view.removeOnAttachStateChangeListener(this);
        TextOverlay textOverlay = (TextOverlay) this.clip;
        // E.g. with recorded index 3 and resolved index 5, the layer is rebound; equal indices
        // leave it as it is.
        if (this.expectedIndex != this.indexer.resolveIndex(textOverlay)) {
            this.action.bindLayer(this.editorCtx, this.history, textOverlay);
        }
    }
}
