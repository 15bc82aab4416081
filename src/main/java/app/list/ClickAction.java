package app.list;

/**
 * What a click on a list row asks for: the row itself, the add cell or the delete button.
 */
public enum ClickAction {
    ITEM,
    ADD,
    DELETE
}
