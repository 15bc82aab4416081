package app.background.render;

/**
 * Callback slot of a PreviewRenderer; nothing sets it.
 */
public interface PreviewCallback {
}
