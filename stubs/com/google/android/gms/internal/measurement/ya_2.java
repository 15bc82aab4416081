package com.google.android.gms.internal.measurement;

/** Stand-in for a measurement SDK flag group interface (phenotype is not served here): one flag's value. */
public interface ya_2 {
    Object a();
}
