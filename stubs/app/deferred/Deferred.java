package app.deferred;

/**
 * Stand-in for a Firebase components deferred value; a Listener hands errors to its callback.
 */
public final class Deferred {

    private Deferred() {
    }

    public interface ErrorCallback {
        void onError(String message);
    }

    public static class Listener {
        public ErrorCallback callback;
    }
}
