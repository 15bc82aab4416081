/*
 * Returns a copy of a registrar's component list in which each component with a non-null name is
 * rebuilt around a new d_2 made from that name and the original component. Unnamed components are
 * added unchanged.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import db.d_2;

import h7.e_2;
import app.injection.Component;
import app.injection.Dependency;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ComponentWrapper implements e_2 {

    @Override
    public final List<Component<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList wrappedComponents = new ArrayList<>();

        // The returned list keeps the order that getComponents yields, and it mixes rebuilt
        // entries with untouched ones.
        for (Component<?> componentValue : componentRegistrar.getComponents()) {
            String componentName = componentValue.name;

            // Named components are rebuilt with their factory wrapped by d_2
            if (componentName != null) {
                d_2 newFactory = new d_2(componentName, componentValue);
                int instantiation = componentValue.type;
                Set publishedEvents = componentValue.publishedTypes;
                Set set2 = componentValue.providedInterfaces;
                Set<Dependency> set = componentValue.dependencies;
                int type = componentValue.instantiation;

                componentValue = new Component<>(componentName, set2, set, type, instantiation, newFactory, publishedEvents);
            }
            wrappedComponents.add(componentValue);
        }
        return wrappedComponents;
    }

}
