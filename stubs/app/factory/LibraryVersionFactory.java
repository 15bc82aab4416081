package app.factory;

import app.component.Factory;
import app.injection.ComponentContainer;
import app.version.LibraryVersion;

/** Stand-in for the Firebase library-version component factory: always yields the same version. */
public final class LibraryVersionFactory implements Factory {
    public final LibraryVersion version;

    public LibraryVersionFactory(LibraryVersion version) {
        this.version = version;
    }

    @Override
    public final Object create(ComponentContainer container) {
        return version;
    }
}
