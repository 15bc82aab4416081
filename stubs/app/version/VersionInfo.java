package app.version;

/** Stand-in for the Firebase platform-info library version: a library name and its version. */
public abstract class VersionInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}
