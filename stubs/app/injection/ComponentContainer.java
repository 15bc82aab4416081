package app.injection;

import java.util.Set;

/**
 * Stand-in for the Firebase components container (Firebase is not served here): the dependencies
 * a component may ask for, directly, through a provider, deferred, or as a set.
 */
public interface ComponentContainer {
    <T> T get(Class<T> type);

    <T> inject.DependencyProvider<T> getProvider(Class<T> type);

    <T> inject.Deferred<T> getDeferred(Class<T> type);

    <T> Set<T> setOf(Class<T> type);

    <T> inject.DependencyProvider<Set<T>> setOfProvider(Class<T> type);
}
