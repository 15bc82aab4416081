/*
 * Checks the statics that MainApplication.onCreate sets at process start: the application
 * instance, App.context, the stage poster, the bitmap logger, the image loader and the second-text
 * hint state. The second test writes second_text_hint into locals.prefs and runs onCreate again,
 * showing that the start reads the flag from that file.
 */
package app.editor4;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.App;
import app.galtatec.FileBackedBitmap;
import app.media.SecondTextHintState;
import com.squareup.picasso.Picasso;
import graphics.shader.StageHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The process start: MainApplication.onCreate as the manifest's Application runs it. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void startSetsTheAppStatics() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.instance);
        assertSame(app, App.context);
        assertTrue(StageHolder.stage instanceof MainApplication.MainThreadPoster);
        assertNotNull(FileBackedBitmap.logger);
        assertNotNull(Picasso.get());
        // Fresh preferences hold no hint flag, so it starts false.
        assertFalse(SecondTextHintState.instance.hintShown);
    }

    @Test
    public void startReadsTheSecondTextHintFromLocalPrefs() {
        Application app = RuntimeEnvironment.getApplication();
        // The value is committed before onCreate runs again, so that start reads true.
        app.getSharedPreferences("locals.prefs", 0).edit().putBoolean("second_text_hint", true).commit();
        app.onCreate();
        assertTrue(SecondTextHintState.instance.hintShown);
    }
}
