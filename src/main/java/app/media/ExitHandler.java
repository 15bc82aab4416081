package app.media;

/**
 * Lets the brush screen save the edited mask into the add-text panel's draft when it closes.
 */
public final class ExitHandler {
    /**
     * The panel whose draft receives the edited mask when the brush screen closes.
     */
    public AddTextPanel panel;
}
