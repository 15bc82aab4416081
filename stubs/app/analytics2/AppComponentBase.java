package app.analytics2;

/** Stand-in for the base of the measurement SDK's components: the shared AppComponents. */
public abstract class AppComponentBase {
    public final AppComponents appComponents;

    public AppComponentBase(AppComponents appComponents) {
        this.appComponents = appComponents;
    }
}
