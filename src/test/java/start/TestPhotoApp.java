package start;

import com.squareup.picasso.Picasso;
import com.velvavo.photo.PhotoApp;

import java.lang.reflect.Field;

/**
 * The app's own Application, for tests that run many Applications in one process: Robolectric
 * creates one per test while statics stay, and Picasso takes its singleton once per process
 * (MainApplication.onCreate). Before the app's own onCreate, the previous test's singleton is dropped.
 */
public class TestPhotoApp extends PhotoApp {

    @Override
    public void onCreate() {
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        super.onCreate();
    }
}
