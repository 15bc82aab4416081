/*
 * Builds injection components that supply VersionInfo. create wraps a fixed name and version in a
 * LibraryVersionFactory. createWithContext declares a Context dependency and passes the name and
 * extractor to a TextSizeCallback factory.
 */
package app.version;

import android.content.Context;

import app.editor3.TextSizeCallback;

import app.factory.LibraryVersionFactory;

import app.injection.Component;
import app.injection.Dependency;

public final class LibraryVersionComponent {

    public static Component<?> create(String libraryName, String version) {
        // Built first, so a null version throws before any builder is made.
        LibraryVersion infoPayload = new LibraryVersion(libraryName, version);
        Component.ComponentBuilder builder = Component.builder(VersionInfo.class);
        builder.instantiation = 1;
        builder.factory = new LibraryVersionFactory(infoPayload);
        return builder.build();

    }

    public static Component<?> createWithContext(String libraryName, VersionExtractor<Context> extractor) {
        Component.ComponentBuilder builder = Component.builder(VersionInfo.class);
        builder.instantiation = 1;
        builder.add(new Dependency(1, 0, Context.class));
        builder.factory = new TextSizeCallback(libraryName, extractor);
        return builder.build();
    }

    /**
     * Reads a version string from a Context.
     */
    public interface VersionExtractor<T> {
        String getVersion(Context context);
    }
}
