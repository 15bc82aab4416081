/*
 * Limits a component's access to a container to the dependencies it declared. The constructor
 * sorts each declared dependency into one of five unmodifiable sets by its injection and
 * cardinality codes. Every lookup checks the matching set, then either delegates to the wrapped
 * container or throws with a message naming the undeclared request.
 */
package app.injection;

import app.event.Injectable;
import overlay.OverlayLayer;

import com.google.android.gms.internal.ads.dt1;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class FilteredComponentContainer extends OverlayLayer {
    public final Set<Class<?>> directDependencies;
    public final Set<Class<?>> providerDependencies;
    public final Set<Class<?>> deferredDependencies;
    public final Set<Class<?>> setDependencies;
    public final Set<Class<?>> setProviderDependencies;
    public final ComponentContainer delegate;

    public FilteredComponentContainer(Component<?> component, ComponentContainer componentContainer)
    {
        Set<Class<?>> hashSet = new HashSet();
        Set<Class<?>> hashSet2 = new HashSet();
        Set<Class<?>> hashSet3 = new HashSet();
        Set<Class<?>> hashSet4 = new HashSet();
        Set<Class<?>> hashSet5 = new HashSet();
        for (Dependency dependency : component.dependencies)
        {
            // Injection 0 goes to direct, or to set when cardinality is 2. Injection 2 goes to
            // deferred whatever the cardinality. Any other injection goes to provider, or to
            // set-provider when cardinality is 2.
            boolean isDeferred = dependency.injection == 0;
            int dependcyType = dependency.cardinality;
            Class<?> dependencyInterface = dependency.dependencyClass;
            if (isDeferred) {
                if (dependcyType == 2) {
                    hashSet4.add(dependencyInterface);
                } else {
                    hashSet.add(dependencyInterface);
                }
            } else if (dependency.injection == 2) {
                hashSet3.add(dependencyInterface);
            } else {
                if (dependcyType == 2) {
                    hashSet5.add(dependencyInterface);
                } else {
                    hashSet2.add(dependencyInterface);
                }
            }
        }
        // A component with any published types may also request Injectable directly.
        if (!component.publishedTypes.isEmpty())
        {
            hashSet.add(Injectable.class);
        }
        // The sets are wrapped unmodifiable after filling, and the hash sets behind them stay
        // local, so the allowed lists are fixed once constructed.
        directDependencies = Collections.unmodifiableSet(hashSet);
        providerDependencies = Collections.unmodifiableSet(hashSet2);
        deferredDependencies = Collections.unmodifiableSet(hashSet3);
        setDependencies = Collections.unmodifiableSet(hashSet4);
        setProviderDependencies = Collections.unmodifiableSet(hashSet5);
        delegate = componentContainer;
    }

    @Override
    public final <T> T get(Class<T> cls)
    {
        // Only classes in the direct set pass; a class declared only as a provider, deferred or
        // set still throws here.
        if (!directDependencies.contains(cls)) {
            throw new dt1("Attempting to request an undeclared dependency " + cls + ".");
        }
        Object component = delegate.get(cls);
        // A request for Injectable gets the delegate's result wrapped in a ComponentWrapper
        // instead of the object itself.
        if (!cls.equals(Injectable.class)) {
            return (T) component;
        }
        return (T) new ComponentWrapper((Injectable) component);
    }

    @Override
    public final <T> inject.DependencyProvider<Set<T>> setOfProvider(Class<T> cls)
    {
        // Each remaining lookup follows the same pattern against its own set, so a class declared
        // in another form throws.
        if (setProviderDependencies.contains(cls)) {
            return delegate.setOfProvider(cls);
        }
        throw new dt1("Attempting to request an undeclared dependency Provider<Set<" + cls + ">>.");
    }

    @Override
    public final <T> inject.Deferred<T> getDeferred(Class<T> cls)
    {
        if (deferredDependencies.contains(cls)) {
            return delegate.getDeferred(cls);
        }
        throw new dt1("Attempting to request an undeclared dependency Deferred<" + cls + ">.");
    }

    @Override
    public final <T> inject.DependencyProvider<T> getProvider(Class<T> cls)
    {
        if (providerDependencies.contains(cls)) {
            return delegate.getProvider(cls);
        }
        throw new dt1("Attempting to request an undeclared dependency Provider<" + cls + ">.");
    }

    @Override
    public final <T> Set<T> setOf(Class<T> cls)
    {
        if (setDependencies.contains(cls)) {
            return delegate.setOf(cls);
        }
        throw new dt1("Attempting to request an undeclared dependency Set<" + cls + ">.");
    }

    /**
     * Holds the container's Injectable so that callers receive a wrapper around it.
     */
    public static final class ComponentWrapper implements Injectable
    {
        public final Injectable delegate;

        public ComponentWrapper(Injectable injectable) {
            delegate = injectable;
        }
    }
}
