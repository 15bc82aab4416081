package support;

/**
 * Stand-in for a Google SDK marker interface (its SDK is not served here) that
 * app.injection.DependencyUtils implements; none of its members is called.
 */
public interface ValueSource {
}
