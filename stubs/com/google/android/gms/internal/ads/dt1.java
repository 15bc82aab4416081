package com.google.android.gms.internal.ads;

/** Stand-in for the Google SDKs' unchecked exception base used for undeclared dependencies. */
public class dt1 extends RuntimeException {
    public dt1(String message) {
        super(message);
    }
}
