package m4;

/** Stand-in for the ads SDK's interstitial ad (the ads SDK is not served here): it keeps the full-screen callback it is given. */
public class a_2 {
    public com.google.ads.mediation.d_2 callback;

    public void c(com.google.ads.mediation.d_2 callback) {
        this.callback = callback;
    }
}
