package api.internal;

/**
 * Stand-in for the Google SDK's app foreground/background monitor: its listeners are told when the
 * app goes to the background (true) or comes back (false).
 */
public final class BackgroundMonitor {
    private BackgroundMonitor() {
    }

    public interface Listener {
        void onChanged(boolean background);
    }
}
