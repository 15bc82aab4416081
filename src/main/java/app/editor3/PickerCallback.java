package app.editor3;

/**
 * Marks the holder that the full-screen font picker hands to its detach listener.
 */
public interface PickerCallback {
}
