package app.media;

/** Marks the activity that hosts the editor tools (ImageEditorActivity). */
public interface EditorCallback {
}
