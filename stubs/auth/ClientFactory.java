package auth;

/** Stand-in for the sign-in client builder (play-services-base is not served here); none of its members is called. */
public final class ClientFactory {
}
