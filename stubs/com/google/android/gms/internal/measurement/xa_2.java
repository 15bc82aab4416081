package com.google.android.gms.internal.measurement;

/** Stand-in for a measurement SDK flag supplier (phenotype is not served here): o supplies its flag. */
public final class xa_2 {
    public static final xa_2 p = new xa_2();
    public final FlagValue o = new FlagValue();
}
