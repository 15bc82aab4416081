package k4;

/**
 * Stand-in for the ads SDK's dialog-closed callback (the ads SDK is not served here).
 */
public interface m_2 {
    void a();
}
