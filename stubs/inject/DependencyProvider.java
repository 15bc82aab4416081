package inject;

/**
 * Stand-in for the Firebase components Provider (Firebase is not served here): yields an instance
 * on request.
 */
public interface DependencyProvider<T> {
    T get();
}
