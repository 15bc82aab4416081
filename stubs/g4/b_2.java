package g4;

/**
 * Stand-in for the ads SDK's native-ad image (the ads SDK is not served here); no member of it is
 * used.
 */
public class b_2 {
}
