package com.google.android.gms.internal.measurement;

/** Stand-in for a measurement SDK flag supplier (phenotype is not served here): supplies one flag. */
public final class mb_2 {
    public static final mb_2 p = new mb_2();
    public final FlagValue o = new FlagValue();

    public final FlagValue zza_5() {
        return o;
    }
}
