package api.internal;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for the sign-in coordinator's callbacks (play-services-base is not served here): told when sign-in failed. */
public interface SignInListener {
    void onSignInFailed(ConnectionResult result);
}
