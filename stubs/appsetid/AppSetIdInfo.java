package appsetid;

/** Stand-in for the app set ID result (play-services-appset is not served here): the ID; its scope is not read. */
public final class AppSetIdInfo {
    private final String id;

    public AppSetIdInfo(String id, int scope) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
