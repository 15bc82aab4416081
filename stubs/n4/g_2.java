package n4;

/** Stand-in for the ads SDK's mediation banner listener (the ads SDK is not served here); com.google.android.gms.internal.ads.e00 is the one used. */
public interface g_2 {
}
