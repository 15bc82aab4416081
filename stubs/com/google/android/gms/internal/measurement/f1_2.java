package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's initialization settings: creation time p, enabled flag q,
 * gmp app id r, app name s, app id t, extras u, install source v.
 */
public final class f1_2 {
    public long p;
    public boolean q;
    public String r;
    public String s;
    public String t;
    public Bundle u;
    public String v;
}
