package app;

import android.app.Application;
import android.content.Context;

/**
 * Application base class. The statics are set in onCreate and read across the app as the
 * process-wide context.
 */
public class App extends Application {

    public static Context context;
    public static Context appContext;
    public static App instance;

    /** Cached result of the package-name check in the font picker. */
    public static boolean unlocked;
    public static boolean debug;
    public static boolean isDebug;
    public static boolean loggingEnabled;
    public static boolean enabled;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppPrefs.get() reads context, so nothing may read preferences before onCreate sets these
        // statics.
        instance = this;
        context = this;
        appContext = getApplicationContext();
    }
}
