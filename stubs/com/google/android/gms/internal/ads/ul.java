package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's callback interface passed to nl.z1 (the ads SDK is not served here).
 */
public interface ul extends IInterface {
}
