/*
 * Wraps an item callback so that apply reaches the delegate only for text overlays and silently
 * skips other layer types. onUpdate always passes straight through.
 */
package app.editor3;

import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.ui.GradientFactory;

public final class FilterCallbackAdapter implements TimelineBinder.ItemCallback {
    public final TimelineBinder.ItemCallback delegate;

    public FilterCallbackAdapter(final TimelineBinder.ItemCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void apply(OverlayLayer layer, int position) {
        // Dropping non-text layers here lets the delegate receive a TextOverlay.
        if (layer instanceof TextOverlay) {
            delegate.apply((TextOverlay) layer, position);
        }
    }

    @Override
    public final void onUpdate(TextOverlay text, GradientFactory oldState) {
        delegate.onUpdate(text, oldState);
    }
}
