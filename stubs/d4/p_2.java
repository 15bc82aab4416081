package d4;

/**
 * Stand-in for the ads SDK's video controller of a native ad (the ads SDK is not served here); no
 * member of it is used.
 */
public final class p_2 {
}
