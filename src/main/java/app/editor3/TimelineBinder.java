/*
 * Connects a recycler view to a colour adapter and installs a ToolItemBinder as the adapter's
 * listener. The binder gets the host, the layer handler, the callbacks and the overlay container
 * view looked up from the session's activity. setup requires the host to be an EditorSession.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.ui.GradientFactory;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.media.EditorSession;
import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.text.photoeditor.R;

/**
 * Wires the tool item list: installs the item binder on the adapter and attaches
 * the adapter and layout manager to the recycler view.
 */
public final class TimelineBinder {

	/** Callback that ignores gradient updates. */
	public abstract static class BaseItemCallback<A extends OverlayLayer> implements ItemCallback<A> {
		@Override public final void onUpdate(TextOverlay t, GradientFactory g) {}
	}

	/**
	 * setup never assigns this field.
	 */
	public ControlCache renderer;

	public final void setup(ControlsBar
			host, RecyclerView rv, ColorAdapter adapter,
			LayerHandler layer, IndexResolver bridge,
			ItemCallback geometry, ColorListenerHolder listeners) {
		EditorSession session = (EditorSession) host;
		View ro = session.activity.findViewById(R.id.text_and_other_overlays);

        rv.setItemAnimator(null);
		// The listener is set before the adapter is attached to the view.
		adapter.listener = new ToolItemBinder(this, host, layer, adapter, ro, geometry, rv, bridge, listeners);
		rv.setAdapter(adapter);
		rv.setLayoutManager(new SpeedScrollLinearLayoutManager(session.activity));
	}

	public interface IndexResolver { int resolveIndex(TextOverlay selected); }

	public interface ItemCallback<T extends OverlayLayer> {
		void apply(T layer, int value);

		void onUpdate(TextOverlay overlay, GradientFactory gradient);
	}
}
