/*
 * Multi-purpose Runnable whose int kind decides both how target and value are cast and what run
 * does. The actions are setting a video surface, re-applying an item store's items and refreshing
 * a view, refreshing a tool panel from an overlay, installing a one-time dependency provider, or
 * reporting an error string. Each kind must be paired with matching target and value types, or run
 * throws ClassCastException.
 */
package app.video.events;

import android.view.Surface;

import app.deferred.Deferred;
import app.editor3.ToolPanelController;
import app.editor3.ViewRefresher;
import app.injection.DeferredProvider;
import app.fontfilter.ItemStore;
import app.layer.OverlayLayer;
import app.video.events.VideoEventListener.EventDispatcher;

public final class DispatchTask implements Runnable {

  public final int kind;
  public final Object target;
  public final Object value;

  public DispatchTask(int kind, Object target, Object value) {
    this.kind = kind;
    this.target = target;
    this.value = value;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        ((EventDispatcher) target)
                .listener.setVideoSurface((Surface) value);
        break;
      case 1:
        ItemStore store = (ItemStore) target;
        ViewRefresher host = (ViewRefresher) value;
        // Hands the store its own current item list again, then refreshes the host.
        store.setItems(store.items);
        host.refresh();
        break;
      case 2:
        ((ToolPanelController) target)
                .refreshFromClip((OverlayLayer) value);
        break;
      case 3:
        DeferredProvider instance = (DeferredProvider) target;
        inject.DependencyProvider provider = (inject.DependencyProvider) value;
        // Only one install is allowed: any delegate other than the uninitialized marker throws.
        if (instance.delegate != DeferredProvider.uninitialized) {
          throw new IllegalStateException("provide() can be called only once.");
        }
        inject.Deferred.DeferredHandler old;
        // The pending listeners are detached and the delegate is set in one locked step; the
        // detached listeners are then attached outside the lock.
        synchronized (instance) {
          old = instance.pendingListeners;
          instance.pendingListeners = null;
          instance.delegate = provider;
        }
        old.attachTo(provider);
        break;
      default:
        ((Deferred.Listener) target).callback.onError((String) value);
        break;
    }
  }
}
