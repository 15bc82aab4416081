package auth;

import api.internal.SignInCallbacks;

/** Stand-in for the sign-in client (play-services-base is not served here): starts sign-in, answering to the callbacks, or disconnects. */
public interface SignInClient {
    void signIn(SignInCallbacks callbacks);

    void disconnect();
}
