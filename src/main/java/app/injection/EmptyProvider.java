/*
 * Provider that yields null; DeferredProvider uses one instance as its not-ready sentinel.
 */
package app.injection;

public final class EmptyProvider implements inject.DependencyProvider {
    @Override
    public final Object get()
    {
        return null;
    }
}
