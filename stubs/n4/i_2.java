package n4;

/** Stand-in for the ads SDK's mediation interstitial listener (the ads SDK is not served here); com.google.android.gms.internal.ads.e00 is the one used. */
public interface i_2 {
}
