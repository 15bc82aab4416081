package auth;

/** Stand-in for the sign-in defaults (play-services-base is not served here): the client builder used when none is given. */
public final class SignInDefaults {
    public static final ClientFactory factory = new ClientFactory();

    private SignInDefaults() {
    }
}
