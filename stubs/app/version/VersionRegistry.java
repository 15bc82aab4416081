package app.version;

import java.util.Set;

/** Stand-in for the Firebase global library-version registrar: versions registered at run time. */
public interface VersionRegistry {
    Set<VersionInfo> getVersions();
}
