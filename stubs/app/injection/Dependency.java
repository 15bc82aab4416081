package app.injection;

/**
 * Stand-in for the Firebase component dependency: the class depended on, its cardinality
 * (0 optional, 1 required, 2 set) and how it is injected (0 directly, 1 through a provider,
 * 2 deferred).
 */
public final class Dependency {
    public final int cardinality;
    public final int injection;
    public final Class<?> dependencyClass;

    public Dependency(int cardinality, int injection, Class<?> dependencyClass) {
        if (dependencyClass == null) throw new NullPointerException("Null dependency anInterface.");
        this.cardinality = cardinality;
        this.injection = injection;
        this.dependencyClass = dependencyClass;
    }
}
