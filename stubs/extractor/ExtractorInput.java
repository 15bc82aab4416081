package extractor;

import java.io.EOFException;
import java.io.InterruptedIOException;

/**
 * Stand-in for ExoPlayer's extractor input (ExoPlayer is not served here): reads exactly length
 * bytes into target at offset; with allowEndOfInput false a short input throws EOFException.
 */
public interface ExtractorInput {
    boolean readFully(byte[] target, int offset, int length, boolean allowEndOfInput)
            throws EOFException, InterruptedIOException;
}
