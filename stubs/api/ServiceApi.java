package api;

/**
 * Stand-in for a Google API descriptor (play-services-base is not served here): names an API whose
 * clients take options of type O.
 */
public final class ServiceApi<O extends ServiceApi.Options> {
    public final String name;

    public ServiceApi(String name) {
        this.name = name;
    }

    /** A connected client of an API. */
    public interface ServiceClient {
        /** Drops the connection; the reason is for the log. */
        void disconnect(String reason);

        /** Asks the service for its interface with the signed-in account and the scopes granted. */
        void requestService(common.AccountAccessor accessor, java.util.Set<com.google.android.gms.common.api.Scope> scopes);
    }

    /** Options given to an API's clients. */
    public interface Options {
    }
}
