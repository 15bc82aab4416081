package appset;

/** Stand-in for the app set ID storage failure (play-services-appset is not served here). */
public final class AppSetIdException extends Exception {
    public AppSetIdException(String message) {
        super(message);
    }
}
