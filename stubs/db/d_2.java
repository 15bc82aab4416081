package db;

import android.os.Trace;

import app.component.Factory;
import app.injection.Component;
import app.injection.ComponentContainer;

/**
 * Stand-in for Firebase's traced component factory (Firebase is not served here): creates the
 * instance with the component's own factory inside a system trace section named after it.
 */
public final class d_2 implements Factory {
    public final String name;
    public final Component<?> component;

    public d_2(String name, Component<?> component) {
        this.name = name;
        this.component = component;
    }

    @Override
    public Object create(ComponentContainer container) {
        Trace.beginSection(name);
        try {
            return component.factory.create(container);
        } finally {
            Trace.endSection();
        }
    }
}
