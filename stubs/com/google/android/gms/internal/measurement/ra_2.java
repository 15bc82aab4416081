package com.google.android.gms.internal.measurement;

/** Stand-in for a measurement SDK flag supplier (phenotype is not served here): o supplies its flag. */
public final class ra_2 {
    public static final ra_2 p = new ra_2();
    public final FlagValue o = new FlagValue();
}
