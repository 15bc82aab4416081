/*
 * Two callbacks, d and h, with no arguments or result.
 */
package com.google.android.gms.internal.ads;

public interface oo0 {
    void d();
    void h();
}
