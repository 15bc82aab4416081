package g4;

/** Stand-in for the ads SDK's custom-format native ad (the ads SDK is not served here): only its listener types are named. */
public final class d_2 {
    /** Custom click listener. */
    public interface a_2 {
    }

    /** Custom-format ad loaded listener. */
    public interface b_2 {
    }
}
