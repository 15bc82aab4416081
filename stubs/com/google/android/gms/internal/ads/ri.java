package com.google.android.gms.internal.ads;

import java.io.IOException;

/**
 * Stand-in for the parse failure of ExoPlayer's copy in the ads SDK (not served here), named in
 * api.internal.VarIntReader's throws clause.
 */
public class ri extends IOException {
    public ri(String message) {
        super(message);
    }
}
