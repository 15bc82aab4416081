package app.editor3;

import app.media.AddTextPanel;

/**
 * Each callback casts owner to the type it expects, so a ModelBinder must be built with the owner
 * that fits the interface it is used through.
 */
public final class ModelBinder implements ValueCallback2, AddTextPanel.TextPanelListener {
    public final Object owner;

    public ModelBinder(Object owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object value) {
        // Owner must be an int array of length at least 3; the value lands in slot 2.
        int intValue = (Integer) value;

        ((int[]) this.owner)[2] = intValue;
    }
}
