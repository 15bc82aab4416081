package common;

import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;

/** Stand-in for the resolve-account response (play-services-base is not served here): its outcome and the account accessor's binder. */
public final class AccountResponse {
    public final ConnectionResult result;
    public final IBinder accessorBinder;

    public AccountResponse(ConnectionResult result, IBinder accessorBinder) {
        this.result = result;
        this.accessorBinder = accessorBinder;
    }
}
