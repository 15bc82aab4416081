package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's native-ad callback interface (the ads SDK is not served here).
 */
public interface q00 {
    void s(j4.c2_2 info);
}
