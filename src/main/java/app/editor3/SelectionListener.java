/*
 * Applies a picked list item to a layer by storing the item's index as the fill style's color and
 * then reapplying the fill.
 */
package app.editor3;

import app.layer.OverlayLayer;
import app.layer.ShapeStyle2;

public final class SelectionListener extends TimelineBinder.BaseItemCallback<OverlayLayer> {

    public final ToolPanelController owner;

    public SelectionListener(ToolPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void apply(OverlayLayer item, int index) {
        ShapeStyle2 style = ToolPanelController.getParams(owner, item);
        style.color = index;
        item.setFill(style);
    }
}
