/*
 * Checks FilteredComponentContainer, which passes a lookup to its delegate only for a class its
 * Component declares for that kind of lookup, throws dt1 for anything else, and for a component
 * with published classes hands out the delegate's Injectable inside a ComponentWrapper.
 */
package app.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.event.Injectable;

import com.google.android.gms.internal.ads.dt1;

import org.junit.Test;

import java.util.Collections;
import java.util.Set;

public class FilteredComponentContainerTest {

    /** Answers every lookup, naming the kind of lookup and the class asked for. */
    static final class Everything implements ComponentContainer {
        /**
         * The one answer that is not a string, so the wrapper test can check the exact instance
         * wrapped.
         */
        final Injectable publisher = new Injectable() { };

        @SuppressWarnings("unchecked")
        @Override public <T> T get(Class<T> type) {
            // Returning a string tagged with the lookup kind lets each assert prove which delegate
            // method the filter called.
            return type == Injectable.class ? (T) publisher : (T) ("get " + type.getSimpleName());
        }
        @SuppressWarnings("unchecked")
        @Override public <T> inject.DependencyProvider<T> getProvider(Class<T> type) {
            return () -> (T) ("provider " + type.getSimpleName());
        }
        @Override public <T> inject.Deferred<T> getDeferred(Class<T> type) {
            return handler -> { };
        }
        @SuppressWarnings("unchecked")
        @Override public <T> Set<T> setOf(Class<T> type) {
            return (Set<T>) Collections.singleton("set " + type.getSimpleName());
        }
        @SuppressWarnings("unchecked")
        @Override public <T> inject.DependencyProvider<Set<T>> setOfProvider(Class<T> type) {
            return () -> (Set<T>) Collections.singleton("setProvider " + type.getSimpleName());
        }
    }

    /**
     * Each Dependency declares one class for one lookup kind, as the tests show: String for get,
     * Integer for getProvider, Long for getDeferred, Double for setOf and Float for setOfProvider;
     * the last Component argument is the published set.
     */
    private static FilteredComponentContainer container(Everything delegate, Set<Class<?>> published) {
        Set<Dependency> dependencies = Set.of(
                new Dependency(1, 0, String.class),
                new Dependency(0, 1, Integer.class),
                new Dependency(1, 2, Long.class),
                new Dependency(2, 0, Double.class),
                new Dependency(2, 1, Float.class));
        return new FilteredComponentContainer(new Component<Object>("c", Collections.emptySet(),
                dependencies, 0, 0, null, published), delegate);
    }

    @Test
    public void declaredDependenciesAreLookedUpByTheirKind() {
        Everything delegate = new Everything();
        FilteredComponentContainer container = container(delegate, Collections.emptySet());
        assertEquals("get String", container.get(String.class));
        assertEquals("provider Integer", container.getProvider(Integer.class).get());
        // Only checks that a declared deferred lookup does not throw; the deferred handed back
        // does nothing.
        container.getDeferred(Long.class);
        assertEquals(Set.of("set Double"), container.setOf(Double.class));
        assertEquals(Set.of("setProvider Float"), container.setOfProvider(Float.class).get());
    }

    @Test
    public void undeclaredDependenciesThrow() {
        FilteredComponentContainer container = container(new Everything(), Collections.emptySet());
        // Integer is declared, but only for getProvider, so get still refuses it; the message
        // names the class.
        dt1 failure = assertThrows(dt1.class, () -> container.get(Integer.class));
        assertEquals("Attempting to request an undeclared dependency class java.lang.Integer.", failure.getMessage());
        assertThrows(dt1.class, () -> container.getProvider(String.class));
        assertThrows(dt1.class, () -> container.getDeferred(String.class));
        assertThrows(dt1.class, () -> container.setOf(String.class));
        assertThrows(dt1.class, () -> container.setOfProvider(Double.class));
        // Injectable is never declared, so with no published classes it is refused like any other
        // class.
        assertThrows(dt1.class, () -> container.get(Injectable.class));
    }

    @Test
    public void publishersGetTheInjectableBehindAWrapper() {
        Everything delegate = new Everything();
        // A non-empty published set is what lets get(Injectable) through.
        Object injectable = container(delegate, Set.of(Object.class)).get(Injectable.class);
        assertTrue(injectable instanceof FilteredComponentContainer.ComponentWrapper);
        assertSame(delegate.publisher, ((FilteredComponentContainer.ComponentWrapper) injectable).delegate);
    }
}
