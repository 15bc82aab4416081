package app.injection;

import app.component.Factory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Firebase component description (Firebase is not served here): the interfaces
 * it provides, its dependencies, how it is instantiated (0 lazily, 1 always, 2 eagerly in the
 * default app), its type (0 value, 1 set element), its factory and the event types it publishes.
 */
public final class Component<T> {
    public final String name;
    public final Set<Class<? super T>> providedInterfaces;
    public final Set<Dependency> dependencies;
    public final int instantiation;
    public final int type;
    public final Factory factory;
    public final Set<Class<?>> publishedTypes;

    public Component(String name, Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies,
              int instantiation, int type, Factory factory, Set<Class<?>> publishedTypes) {
        this.name = name;
        this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.instantiation = instantiation;
        this.type = type;
        this.factory = factory;
        this.publishedTypes = Collections.unmodifiableSet(publishedTypes);
    }

    public static <T> ComponentBuilder<T> builder(Class<T> anInterface) {
        return new ComponentBuilder<>(anInterface);
    }

    public static final class ComponentBuilder<T> {
        public String name;
        public final Set<Class<? super T>> providedInterfaces = new HashSet<>();
        public final Set<Dependency> dependencies = new HashSet<>();
        /**
         * Set directly, with no check in this stub; Firebase's builder throws when the
         * instantiation is set a second time.
         */
        public int instantiation;
        public int type;
        public Factory factory;
        public final Set<Class<?>> publishedTypes = new HashSet<>();

        ComponentBuilder(Class<T> anInterface) {
            if (anInterface == null) throw new NullPointerException("Null interface");
            providedInterfaces.add(anInterface);
        }

        public final ComponentBuilder<T> add(Dependency dependency) {
            if (dependency == null) throw new NullPointerException("Null dependency");
            if (providedInterfaces.contains(dependency.dependencyClass)) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            dependencies.add(dependency);
            return this;
        }

        public final Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<T>(name, new HashSet<Class<? super T>>(providedInterfaces), new HashSet<Dependency>(dependencies),
                    instantiation, type, factory, new HashSet<Class<?>>(publishedTypes));
        }
    }
}
