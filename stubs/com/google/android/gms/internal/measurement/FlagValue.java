package com.google.android.gms.internal.measurement;

/**
 * Stand-in for one measurement SDK flag (phenotype; its server config is not served here): it
 * holds the value the config sets, and no value is set here; reading a flag that was not set
 * throws IllegalStateException.
 */
public final class FlagValue implements ma_2, sa_2, ya_2, app.analytics2.ValueSupplier {
    public volatile Object value;

    @Override
    public Object get() {
        Object v = value;
        if (v == null) throw new IllegalStateException("Measurement flag not set: no flag config is served here");
        return v;
    }

    public FlagValue zza_5() {
        return this;
    }

    @Override
    public long zza() {
        return ((Number) get()).longValue();
    }

    @Override
    public Object a() {
        return get();
    }
}
