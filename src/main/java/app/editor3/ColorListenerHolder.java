/*
 * Holds the color panel controller, an application context and the controls bar as one callback
 * object. ColorViewDetachListener later reads its controller and its controls bar when it rebinds
 * a layer.
 */
package app.editor3;

import android.content.Context;

import app.editor.panel.ControlsBar;

public final class ColorListenerHolder implements ControlCache.Callback {
    public final Context context;
    public final ControlsBar environment;
    public final ColorPanelController owner;

    public ColorListenerHolder(ColorPanelController owner, Context context, ControlsBar environment) {
        this.owner = owner;
        this.context = context;
        this.environment = environment;
    }
}
