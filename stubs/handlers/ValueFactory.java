package handlers;

import inject.Deferred;
import inject.DependencyProvider;

/**
 * Stand-in for the Firebase no-op deferred handler: the first link of a handler chain, which does
 * nothing when the provider arrives.
 */
public final class ValueFactory implements Deferred.DeferredHandler {
    @Override
    public final void attachTo(DependencyProvider provider) {
    }
}
