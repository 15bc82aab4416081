package com.google.android.gms.internal.ads;

import adserrors.ErrorInfo;

/** Stand-in for the ads SDK's error callback (the ads SDK is not served here). */
public interface o70 {
    void b(ErrorInfo error);
}
