package media;

/**
 * Stand-in for an ExoPlayer sink of the ads SDK's copy (not served here): only its failure type,
 * which api.internal.VarIntReader names in a throws clause.
 */
public interface OutputSink {
    class Failure extends Exception {
        public Failure(String message) {
            super(message);
        }
    }
}
