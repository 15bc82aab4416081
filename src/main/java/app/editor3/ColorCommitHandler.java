package app.editor3;

import android.view.View;

import app.font.ColorPickerHelper;
import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.media.EditorSession;

/**
 * Colour picker callback of the 3D-depth colour: each change is shown at once, and the final pick
 * goes to the history through the dispatcher taken before the picker opened.
 */
public final class ColorCommitHandler implements ColorPickerHelper.ColorCommitCallback {
    public final TextToolsPanel panel;
    public final TextOverlay overlay;
    public final View view;
    public final Dispatcher dispatcher;

    public ColorCommitHandler(TextToolsPanel panel, TextOverlay overlay, View view, Dispatcher dispatcher) {
        this.panel = panel;
        this.overlay = overlay;
        this.view = view;
        this.dispatcher = dispatcher;
    }

    @Override
    public void onColorSelected(int color) {
        // Set before dispatcher.apply so the entry records the new colour as its after-state.
        overlay.style.tdDColor = color;
        overlay.notifyChanged();
        // The state after the change is taken before the entry is pushed.
        dispatcher.apply(overlay);
        ((EditorSession) panel.host).history.push(dispatcher);
    }

    @Override
    public void onColorCommitted(int color) {
        // This only updates the preview; the history entry is made in onColorSelected.
        overlay.style.tdDColor = color;
        overlay.notifyChanged();
    }
}
