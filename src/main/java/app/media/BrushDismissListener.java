package app.media;

/**
 * Runs when the text brush screen (BrushFragment) closes: the add-text session redraws so the
 * brushed text shows its new mask.
 */
public final class BrushDismissListener implements Runnable {

    public final AddTextPanel panel;

    public BrushDismissListener(AddTextPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // controlsBar must be an EditorSession or this cast throws; a session without a view skips
        // the redraw.
        EditorSession session = (EditorSession) panel.controlsBar;
        if (session.view != null) {
            session.view.invalidate();
        }
    }
}
