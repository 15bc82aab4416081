package com.google.android.gms.internal.ads;

/**
 * Stand-in for the format holder handed to a sample read (ExoPlayer's copy in the ads SDK is not
 * served here); no member of it is used.
 */
public final class be {
}
