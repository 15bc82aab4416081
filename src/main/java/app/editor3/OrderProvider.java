/*
 * Index resolver that answers for a text overlay by delegating to
 * ColorPanelController.getColorIndex with the controller it was built with.
 */
package app.editor3;

import app.layer.TextOverlay;

public final class OrderProvider implements TimelineBinder.IndexResolver
{
    public final ColorPanelController host;

    public OrderProvider(final ColorPanelController host) {
        super();
        this.host = host;
    }

    @Override
    public int resolveIndex(final TextOverlay textOverlay) {
        return ColorPanelController.getColorIndex(host, textOverlay);
    }
}
