package inject;

/**
 * Stand-in for the Firebase components Deferred (Firebase is not served here): a dependency that
 * may arrive later; handlers are attached to its provider once it is there.
 */
public interface Deferred<T> {
    void whenAvailable(DeferredHandler<T> handler);

    interface DeferredHandler<T> {
        void attachTo(DependencyProvider<T> provider);
    }
}
