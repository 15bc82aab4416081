package com.google.ads.mediation;

/** Stand-in for the AdMob mediation adapter (the ads SDK is not served here): the interstitial it loaded. */
public abstract class AbstractAdViewAdapter {
    public m4.a_2 mInterstitialAd;
}
