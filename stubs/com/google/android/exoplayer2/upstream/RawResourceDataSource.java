package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's raw-resource data source (ExoPlayer is not served here): only its
 * failure type, which api.internal.VarIntReader names in a throws clause.
 */
public final class RawResourceDataSource {
    private RawResourceDataSource() {
    }

    public static class a_2 extends IOException {
        public a_2(String message) {
            super(message);
        }
    }
}
