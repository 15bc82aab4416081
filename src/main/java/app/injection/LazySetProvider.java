/*
 * Provider of a set filled lazily from pending providers. The first get creates a concurrent set,
 * adds each pending provider's value and clears the pending set.
 */
package app.injection;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetProvider<T> implements inject.DependencyProvider {
    public volatile Set<inject.DependencyProvider<T>> pendingProviders;
    public volatile Set<T> values;

    public final synchronized void flushPending() {
        // pendingProviders must be non-null here, and it is set to null once its values are in.
        for (inject.DependencyProvider<T> dependencyProvider : pendingProviders)
        {
            values.add(dependencyProvider.get());
        }
        pendingProviders = null;
    }

    @Override
    public final Object get()
    {
        if (values == null || pendingProviders != null)
        {
            synchronized (this)
            {
                if (values == null)
                {
                    values = Collections.newSetFromMap(new ConcurrentHashMap());
                    flushPending();
                }
            }
        }
        // The returned view is unmodifiable to callers but backed by the live set.
        return Collections.unmodifiableSet(values);
    }

    // Always throws.
    public LazySetProvider()
    {
        throw null;
    }

    public LazySetProvider(int i)
    {
    }
}
