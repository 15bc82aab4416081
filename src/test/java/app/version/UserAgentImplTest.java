/*
 * Checks that the user-agent string joins the fixed library versions with the registered ones, in
 * insertion order and separated by spaces. The registered set is read again on every call.
 */
package app.version;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UserAgentImplTest {

    @Test
    public void joinsLibraryVersionsWithRegisteredOnes() {
        Set<VersionInfo> libraries = new LinkedHashSet<>(List.of(new LibraryVersion("a", "1"), new LibraryVersion("b", "2")));
        Set<VersionInfo> registered = new LinkedHashSet<>();
        // The supplier hands back the live set, so the entry added later has to appear without
        // rebuilding userAgent.
        UserAgentImpl userAgent = new UserAgentImpl(libraries, () -> registered);
        assertEquals("a/1 b/2", userAgent.getUserAgent());
        registered.add(new LibraryVersion("kotlin", "1.9"));
        assertEquals("a/1 b/2 kotlin/1.9", userAgent.getUserAgent());
        // An empty set joins to an empty string, with no stray separator.
        assertEquals("", UserAgentImpl.joinVersions(Collections.emptySet()));
    }
}
