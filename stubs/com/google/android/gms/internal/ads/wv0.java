package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's event reporter (the ads SDK is not served here); nothing is sent.
 */
public class wv0 {
}
