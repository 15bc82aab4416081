package app.editor3;

import app.font.GradientFactory;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;

/**
 * Passes selections on only for text layers, and other layers are ignored. Updates are forwarded
 * unchanged.
 */
public final class FilterCallbackAdapter implements TimelineBinder.ItemCallback<OverlayLayer> {
    public final TimelineBinder.ItemCallback delegate;

    public FilterCallbackAdapter(final TextLayerCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onItemSelected(OverlayLayer layer, int position) {
        if (layer instanceof TextOverlay) {
            delegate.onItemSelected((TextOverlay) layer, position);
        }
    }

    @Override
    public final void onUpdate(TextOverlay text, GradientFactory oldState) {
        delegate.onUpdate(text, oldState);
    }
}
