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

    /** Options given to an API's clients. */
    public interface Options {
    }
}
