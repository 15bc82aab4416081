package app.editor.panel;

/**
 * An item that exposes an integer id and a display title.
 */
public interface Titled {
    int getId();

    String getTitle();

    /** Drawable resource of the item's icon; 0 when it has none. */
    default int getIcon() {
        return 0;
    }
}
