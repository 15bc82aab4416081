package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Stand-in for the ads SDK's remote callback interface that ll1 receives (the ads SDK is not
 * served here).
 */
public interface ml1 extends IInterface {
}
