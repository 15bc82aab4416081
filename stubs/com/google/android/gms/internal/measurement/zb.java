package com.google.android.gms.internal.measurement;

/** Stand-in for a measurement SDK flag read whose value its caller drops (phenotype is not served here): null while the flag is unset. */
public final class zb {
    public static final FlagValue o = new FlagValue();

    public static Object b() {
        return o.value;
    }
}
