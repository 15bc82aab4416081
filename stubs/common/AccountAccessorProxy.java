package common;

import android.os.IBinder;

/** Stand-in for the account accessor's binder proxy (play-services-base is not served here): the remote binder and its interface name. */
public final class AccountAccessorProxy implements AccountAccessor {
    public final IBinder remote;
    public final String descriptor;

    public AccountAccessorProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
