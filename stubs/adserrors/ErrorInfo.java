package adserrors;

import android.os.Bundle;

/** Stand-in for the ads SDK's ad error (the ads SDK is not served here): code, message and domain. */
public final class ErrorInfo {
    public final int code;
    public final String message;
    public final String domain;

    public ErrorInfo(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** The error in the form it is sent to the remote side. */
    public final Bundle convert() {
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        bundle.putString("message", message);
        bundle.putString("domain", domain);
        return bundle;
    }
}
