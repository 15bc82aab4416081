package app.source;

import app.decoder.InputBuffer;

import com.google.android.gms.internal.ads.be;

/**
 * Stand-in for ExoPlayer's sample stream (ExoPlayer is not served here): the reads that
 * api.internal.NullSampleStream answers.
 */
public interface SampleInput {
    int readData(be formatHolder, InputBuffer buffer, boolean requireFormat);

    boolean isReady();

    int skipData(long positionUs);
}
