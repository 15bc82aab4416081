/*
 * Two ways of recording a layer edit in the session history. textHandler builds a Dispatcher and
 * applies it before pushing it. stickerHandler snapshots the layer's fill style into an
 * EditSnapshot and pushes that without applying it. Callers create the action first and then bind
 * it.
 */
package app.editor3;

import app.action.Action;
import app.editor.panel.ControlsBar;
import app.layer.FillRenderer;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.media.EditorSession;
import app.history.Dispatcher;

public abstract class LayerHandler<T extends Action> {
    public static final LayerHandler<Dispatcher> textHandler = new LayerHandler<Dispatcher>() {
          @Override
          public final Dispatcher createLayer(OverlayLayer layer) {
              // A null layer gets the shared Dispatcher.EMPTY instead of a new instance.
              return layer != null ? new Dispatcher(layer) : Dispatcher.EMPTY;
          }

          @Override
          public final void bindLayer(ControlsBar controls, Action action, TextOverlay overlay) {
              Dispatcher cmd = (Dispatcher) action;
              cmd.controls = controls;
              cmd.apply(overlay);
              ((EditorSession) controls).history.push(cmd);
          }
      };

	public static final LayerHandler<EditSnapshot> stickerHandler = new LayerHandler<EditSnapshot>() {

          @Override
          public final EditSnapshot createLayer(OverlayLayer layer) {
              EditSnapshot edit = new EditSnapshot();
              edit.layer = layer;
              FillRenderer renderer = layer.fillRenderer;
              // Stores the result of copy(), not the live style object. The layer must not be
              // null.
              edit.previousStyle = renderer != null ? renderer.fillStyle.copy() : null;
              return edit;
          }

          @Override
          public final void bindLayer(ControlsBar controls, Action action, TextOverlay overlay) {
              // The overlay argument is unused; the snapshot is pushed as it is.
              EditSnapshot edit = (EditSnapshot) action;
              ((EditorSession) controls).history.push(edit);
          }

      };

	public abstract T createLayer(OverlayLayer layer);

	public abstract void bindLayer(ControlsBar controls, Action action, TextOverlay overlay);
}
