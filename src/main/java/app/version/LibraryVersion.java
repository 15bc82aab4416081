/*
 * Immutable name and version pair for a library, with value equality against any VersionInfo.
 */
package app.version;

public final class LibraryVersion extends VersionInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        // Only version is null-checked; a null libraryName makes equals and hashCode throw
        // NullPointerException.
        if (version == null) {
            throw new NullPointerException("Null version");
        } else {
            this.version = version;
        }
    }

    @Override
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof VersionInfo) {
            VersionInfo that = (VersionInfo) o;
            return this.libraryName.equals(that.getLibraryName()) && this.version.equals(that.getVersion());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The result is ((1 × 1000003) ^ nameHash) × 1000003 ^ versionHash, with int overflow
        // wrapping.
        int h = 1;
        h *= 1000003;
        h ^= this.libraryName.hashCode();
        h *= 1000003;
        return h ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + this.libraryName + ", version=" + this.version + "}";
    }
}
