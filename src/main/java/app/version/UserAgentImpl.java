/*
 * Produces a user-agent string of space-separated name/version tokens. The set passed in is joined
 * once at construction, and the registry's current set is joined and appended on every call.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

public final class UserAgentImpl implements UserAgentProvider {
  public final String versions;
  public final VersionRegistry registry;

  public UserAgentImpl(Set<VersionInfo> infos, VersionRegistry registry) {
    this.versions = joinVersions(infos);
    this.registry = registry;
  }

  @Override
  public String getUserAgent() {
    Set registeredVersions = this.registry.getVersions();
    // An empty registry returns the fixed part alone, with no trailing space.
    if (registeredVersions.isEmpty()) {
      return this.versions;
    } else {
      return this.versions + " " + joinVersions(this.registry.getVersions());
    }
  }

  /**
   * A set holding a 1.0 and b 2.0 yields "a/1.0 b/2.0", in the set's iteration order.
   */
  public static String joinVersions(Set<VersionInfo> versions) {
    StringBuilder builder = new StringBuilder();
    Iterator versionIterator = versions.iterator();

    while(versionIterator.hasNext()) {
      VersionInfo version = (VersionInfo)versionIterator.next();
      builder.append(version.getLibraryName());
      builder.append('/');
      builder.append(version.getVersion());
      if (versionIterator.hasNext()) {
        builder.append(' ');
      }
    }

    return builder.toString();
  }
}
