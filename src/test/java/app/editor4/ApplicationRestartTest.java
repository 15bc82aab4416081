package app.editor4;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import com.squareup.picasso.Picasso;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The manifest's own Application, started again in the same process: the image loader is installed once and kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.velvavo.photo.PhotoApp.class)
public class ApplicationRestartTest {

    @Test
    public void aSecondStartInTheProcessKeepsTheImageLoader() {
        Application app = RuntimeEnvironment.getApplication();
        Picasso loader = Picasso.get();
        // A second onCreate in the same process must keep the image loader taken before it, not
        // replace it.
        app.onCreate();
        assertSame(app, MainApplication.instance);
        assertNotNull(loader);
        assertSame(loader, Picasso.get());
    }
}
