package app.editor3;

/**
 * Options object of the shadow panel, handed to ColorPanelController and on to its colour and
 * remove callbacks.
 */
public final class ShadowOptions implements ColorPanelController.Callback {
}
