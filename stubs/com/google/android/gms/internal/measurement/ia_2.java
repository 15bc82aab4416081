package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a measurement SDK flag group (phenotype; its server config is not served here):
 * each getter reads its own flag, which throws while the flag is unset.
 */
public final class ia_2 {
    public static final ia_2 p = new ia_2();
    public final FlagValue k = new FlagValue(), h = new FlagValue(), x = new FlagValue(), D = new FlagValue(),
            g = new FlagValue(), s = new FlagValue(), u = new FlagValue();

    public final ia_2 zza_5() {
        return this;
    }

    public final Object k() { return k.get(); }

    public final long h() { return h.zza(); }

    public final Object x() { return x.get(); }

    public final Object D() { return D.get(); }

    public final Object g() { return g.get(); }

    public final Object s() { return s.get(); }

    public final long u() { return u.zza(); }
}
