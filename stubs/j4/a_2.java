package j4;

/** Stand-in for the ads SDK's ad-click listener (the ads SDK is not served here). */
public interface a_2 {
    void u();
}
