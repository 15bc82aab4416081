/*
 * Holds a provider that may still be the uninitialized sentinel and queues handlers while it is.
 * whenAvailable attaches a handler straight away when delegate is a real provider, and otherwise
 * chains it into pendingListeners. get reads through the current delegate, giving null while it is
 * the sentinel.
 */
package app.injection;

import handlers.ValueFactory;

public final class DeferredProvider<T> implements inject.DependencyProvider<T>, inject.Deferred<T> {
    public static final ValueFactory placeholderFactory;
    public static final EmptyProvider uninitialized;
    public inject.Deferred.DeferredHandler<T> pendingListeners;
    public volatile inject.DependencyProvider<T> delegate;

    static {
        placeholderFactory = new ValueFactory();
        uninitialized = new EmptyProvider();
    }

    public DeferredProvider(ValueFactory _pendingListeners, inject.DependencyProvider _delegate) {
        pendingListeners = _pendingListeners;
        delegate = _delegate;
    }

    public final void whenAvailable(inject.Deferred.DeferredHandler<T> deferredHandler)
    {
        inject.DependencyProvider<T> dependencyProvider = delegate;
        // The volatile field is read without the lock first, then re-read under the lock before
        // deciding to queue.
        if (dependencyProvider == uninitialized)
        {
            synchronized (this)
            {
                inject.DependencyProvider<T> dependencyProvider2 = delegate;
                if (dependencyProvider2 != uninitialized)
                {
                    dependencyProvider = dependencyProvider2;
                }
                else
                {
                    inject.Deferred.DeferredHandler<T> deferredHandler2 = pendingListeners;
                    // Each new handler wraps the previous chain in a ShareRequest, which forwards
                    // to the older handlers before this one.
                    pendingListeners = new ShareRequest(deferredHandler2, deferredHandler);
                    dependencyProvider = null;
                }
            }
            if (dependencyProvider != null) {
                deferredHandler.attachTo(dependencyProvider);
            }
            return;
        }
        deferredHandler.attachTo(dependencyProvider);
    }

    @Override
    public final T get()
    {
        return delegate.get();
    }
}
