package adslinks;

/** Stand-in for the ads SDK's link handler (the ads SDK is not served here): true when it took the link. */
public interface LinkHandler {
    boolean register(String context);
}
