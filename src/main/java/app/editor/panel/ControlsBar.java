package app.editor.panel;

/**
 * The editor host handed to panels and adapters; the editor session implements it and users cast
 * it to that session.
 */
public interface ControlsBar {
}
