/*
 * Session type openProject returns; AddTextPanel hides its style, brush and other buttons for it.
 */
package app.media;

public final class PreviewEditorSession extends EditorSession {}
