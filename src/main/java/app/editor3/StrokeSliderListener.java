package app.editor3;

import app.action.Action;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import app.media.PreviewEditorSession;
import app.editor.panel.ControlsBar;

import com.solsavex.addtext.ui.EditorSeekBar;

/**
 * Wraps a seek listener so one whole drag runs with the layer's handles hidden, as one undo step
 * taken at drag start.
 */
public final class StrokeSliderListener implements EditorSeekBar.SeekListener {
    public final ControlsBar host;
    public final LayerHandler factory;
    public final EditorSeekBar.SeekListener delegate;

    public OverlayLayer activeLayer;
    public Action activeStroke;

    public StrokeSliderListener(PreviewEditorSession g, LayerHandler w, LayerParamListener seekHandler) {
        host = g;
        factory = w;
        delegate = seekHandler;
    }

    @Override
    public void onValueChanged(int delta, int progress) {
        // A value of 0 for the first argument is ignored and does not start a drag.
        if (delta == 0) return;

        var layer = ((EditorSession) host).editor.selected;
        if (layer == null) return;

        // Only the first change of a drag creates the handle; later changes reuse it.
        if (activeStroke == null) {
            activeStroke = factory.createLayer(layer);
            activeLayer = layer;
            layer.defaultState.enabled = false;
        }
        delegate.onValueChanged(delta, progress);
    }

    @Override
    public void onTrackingStopped() {
        if (activeLayer != null) {
            activeLayer.defaultState.enabled = true;
            ((EditorSession) host).view.invalidate();
            activeLayer = null;
        }
        if (activeStroke != null) {
            // The entry taken at drag start goes on the undo stack, as for the wheels.
            ((EditorSession) host).history.push(activeStroke);
            activeStroke = null;
        }
    }
}
