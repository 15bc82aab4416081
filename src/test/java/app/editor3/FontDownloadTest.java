/*
 * Covers two download helpers. FileProgressUpdater turns a partial file's size into a percentage
 * label and reposts itself on a Handler. RemoveViewCallback removes a loading view and runs a
 * follow-up when a Play services Task completes.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.font2.FontItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FontDownloadTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void progressIsTheShareOfTheExpectedSizeAndKeepsPolling() throws Exception {
        // A 50-byte part file with the FontItem's timestamp field at 200 gives 50 / 200, shown as
        // "25 %".
        File part = tmp.newFile("font.part");
        Files.write(part.toPath(), new byte[50]);
        FontItem font = new FontItem();
        font.timestamp = 200;
        TextView label = new TextView(RuntimeEnvironment.getApplication());
        Handler handler = new Handler(Looper.getMainLooper());
        FileProgressUpdater updater = new FileProgressUpdater(part, font, label, handler);

        updater.run();
        assertEquals("25 %", label.getText().toString());
        // After one run the updater has posted itself again. The callback is removed so it does
        // not keep polling after the case ends.
        assertTrue(handler.hasCallbacks(updater));
        handler.removeCallbacks(updater);
    }

    @Test
    public void catalogueLoadRemovesTheSpinnerEvenWhenItFails() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        ProgressBar spinner = new ProgressBar(context);
        parent.addView(spinner);
        boolean[] ran = {false};

        // A Task that failed via Tasks.forException still removes the spinner from its parent and
        // runs the follow-up.
        new RemoveViewCallback(parent, spinner, () -> ran[0] = true)
                .onComplete(Tasks.forException(new Exception("offline")));
        assertEquals(0, parent.getChildCount());
        assertTrue(ran[0]);
    }
}
