package app.media;

/**
 * Shows the second-text hint on the add-text panel: the add-text button pulses once so the user
 * sees where another text is added.
 */
public final class PanelAction implements Runnable {

    public final int kind;
    public final AddTextPanel panel;

    public PanelAction(int kind, AddTextPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void run() {
        final android.view.View button = panel.addTextButton;
        // Skipped when there is no button or it is off screen, since the pulse would not be seen.
        if (button == null || !button.isShown()) return;
        // Grows to 1.3x over 250 ms, then the end action shrinks it back to 1x over another 250
        // ms.
        button.animate().scaleX(1.3f).scaleY(1.3f).setDuration(250).withEndAction(new Runnable() {
            @Override
            public void run() {
                button.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
            }
        }).start();
    }
}
