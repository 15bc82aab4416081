/*
 * Runs one of several deferred actions picked by an integer kind, casting the single target to the
 * type that kind expects. The kinds cover a cache update for the session's activity, a reset of a
 * text overlay's colour matrix, setup of the two texture slots of a GL transition renderer, and
 * removal of a touch driver's view from its parent.
 */
package app.editor3;

import android.view.View;
import android.view.ViewGroup;

import app.transition.GlTransitionRenderer;
import app.layer.TextOverlay;
import app.media.Cache;
import app.media.EditorSession;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.solsavex.addtext.ui.SyntheticTouchDriver;

public final class DeferredAction2 implements Runnable {
	public final int kind;
	public final Object target;

	public DeferredAction2(int i, Object t) { this.kind = i; this.target = t; }

	@Override public final void run() {
		switch (this.kind) {
			case 0: {
				Cache.update(((EditorSession) ((TextToolsPanel) this.target).host).activity, 1, 8);
				break;
			}
			case 1: {
				// The five slots follow the order that ToolSeekListener builds: opacity,
				// brightness, contrast, saturation, hue. Here opacity is 255 and the rest are 0.
				int[] values={255,0,0,0,0};
				((TextOverlay)this.target).setColorMatrix(values,true);
				break;
			}
			case 2: {
				GlTransitionRenderer r = (GlTransitionRenderer)
						((VideoBaseGlSurfaceView) this.target).renderer.frameProcessor;
				GlTransitionRenderer.initSlot(r.fromSlot, 33987);
				GlTransitionRenderer.initSlot(r.toSlot, 33988);
				break;
			}
			case 3: {
				// This kind was a video-player internal, which this app does not include.
				break;
			}
			default: {
				View view = ((SyntheticTouchDriver) this.target).owner.view;
				// Both the view and its parent are null-checked, so a view that was never attached
				// or is already removed is left alone.
				if (view != null) {
					ViewGroup parent = (ViewGroup) view.getParent();
					if (parent != null) { parent.removeView(view); }
				}
				break;
			}
		}
	}
}
