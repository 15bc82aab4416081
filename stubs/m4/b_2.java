package m4;

import d4.j_2;

/** Stand-in for the ads SDK's interstitial load callback (the ads SDK is not served here): n on failure, o with the loaded ad. */
public abstract class b_2 {
    public void n(j_2 error) {
    }

    public void o(Object ad) {
    }
}
