package app.list;

/**
 * Receives clicks on list rows: the adapter position, what was clicked and any extra values the
 * adapter passes along (usually the item itself).
 */
public interface ItemClickCallback {

    /**
     * When a caller passes no extra values, extra is an empty array.
     */
    void onItemClick(int position, ClickAction action, Object... extra);

    /** Same call under the name some callers use. */
    default void onItemAction(int position, ClickAction action, Object... extra) {
        // The aliases pass extra on as the same array.
        onItemClick(position, action, extra);
    }

    /** Same call under the name some callers use. */
    default void onAction(int position, ClickAction action, Object... extra) {
        onItemClick(position, action, extra);
    }
}
