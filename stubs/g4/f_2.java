package g4;

/** Stand-in for the ads SDK's unified native ad (the ads SDK is not served here): only its loaded listener type is named. */
public final class f_2 {
    public interface a_2 {
    }
}
