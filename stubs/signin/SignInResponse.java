package signin;

import com.google.android.gms.common.ConnectionResult;

import common.AccountResponse;

/** Stand-in for the sign-in service's response (play-services-base is not served here): its outcome and the account it resolved. */
public final class SignInResponse {
    public final ConnectionResult result;
    public final AccountResponse accountResponse;

    public SignInResponse(ConnectionResult result, AccountResponse accountResponse) {
        this.result = result;
        this.accountResponse = accountResponse;
    }
}
