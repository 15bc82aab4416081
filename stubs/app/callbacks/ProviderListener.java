package app.callbacks;

import app.logging.DeferredLogger;
import app.logging.DeferredLoggerImpl;

import inject.Deferred;
import inject.DependencyProvider;

/**
 * Stand-in for the Crashlytics native component hook: when the deferred logger arrives it becomes
 * the delegate of the DeferredLoggerImpl.
 */
public final class ProviderListener implements Deferred.DeferredHandler<DeferredLogger> {
    public final DeferredLoggerImpl target;

    public ProviderListener(DeferredLoggerImpl target) {
        this.target = target;
    }

    @Override
    public final void attachTo(DependencyProvider<DeferredLogger> provider) {
        target.delegate.set(provider.get());
    }
}
