package com.google.android.gms.internal.measurement;

/** Stand-in for a measurement SDK flag supplier (phenotype is not served here): o supplies its flag. */
public final class la_2 {
    public static final la_2 p = new la_2();
    public final FlagValue o = new FlagValue();
}
