package app.analytics2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.z0_2;

/** Stand-in for the measurement SDK's reply helper (the SDK is not served here): sends an answer to a result receiver under "r". */
public final class ServiceHelper {
    public final void returnBoolean(z0_2 receiver, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("r", value);
        receiver.a(bundle);
    }
}
