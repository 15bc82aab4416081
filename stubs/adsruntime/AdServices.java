package adsruntime;

import adsutil.AdUtil;

/** Stand-in for the ads SDK's service registry (the ads SDK is not served here): its utilities. */
public final class AdServices {
    public static final AdServices instance = new AdServices();

    public final AdUtil util = new AdUtil();
}
