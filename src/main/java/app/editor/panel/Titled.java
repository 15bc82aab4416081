package app.editor.panel;

/**
 * An item that exposes an integer id and a display title.
 */
public interface Titled {
    int getId();

    String getTitle();
}
