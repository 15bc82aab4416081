package common;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/** Stand-in for a client's settings (play-services-base is not served here): the scopes it asks for. */
public final class ClientSettings {
    public final Set<Scope> scopes;

    public ClientSettings(Set<Scope> scopes) {
        this.scopes = scopes;
    }
}
