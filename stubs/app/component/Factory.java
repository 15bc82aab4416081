package app.component;

import app.injection.ComponentContainer;

/** Stand-in for the Firebase component factory: makes a component's instance from its container. */
public interface Factory {
    Object create(ComponentContainer container);
}
