/*
 * Checks that LazySetProvider calls its pending providers only on the first get, then returns the
 * same values again from a set that cannot be changed.
 */
package app.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.Set;

public class LazySetProviderTest {

    @Test
    public void collectsItsProvidersOnceIntoAReadOnlySet() {
        int[] calls = {0};
        LazySetProvider<String> provider = new LazySetProvider<>(0);
        provider.pendingProviders = Set.of(() -> "a" + calls[0]++, () -> "b");
        // Nothing runs at construction; the counter later shows the first provider ran once across
        // both gets.
        assertEquals(0, calls[0]);
        @SuppressWarnings("unchecked")
        Set<String> values = (Set<String>) provider.get();
        assertEquals(Set.of("a0", "b"), values);
        assertEquals(Set.of("a0", "b"), provider.get());
        assertEquals(1, calls[0]);
        assertThrows(UnsupportedOperationException.class, () -> values.add("c"));
    }
}
