package app.anim;

import app.history.Dispatcher;
import app.layer.OverlayLayer;

/**
 * Runs when a flip or zoom animation of a layer ends: commits the undo entry that was opened
 * before the animation started with the layer's final state. kind tells the animation (1 the
 * horizontal flip, 3 the vertical flip); both end the same way.
 */
public final class AnimationCallback implements Runnable {
    public final int kind;
    public final Dispatcher dispatcher;
    public final OverlayLayer layer;

    public AnimationCallback(int kind, Dispatcher dispatcher, OverlayLayer layer) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.layer = layer;
    }

    /**
     * The dispatcher must come from beginChange on this same layer before the animation started;
     * commit pairs that saved state with the layer's end state as one entry.
     */
    @Override
    public void run() {
        dispatcher.commit(layer);
    }
}
