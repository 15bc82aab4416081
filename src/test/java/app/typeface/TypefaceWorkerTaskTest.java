/*
 * Checks beginLoad's decision for a font preview row. A row with no task may start a load. Once a
 * task for "Lobster" is attached and its loader posted, asking for Lobster again returns false and
 * keeps the link. Asking for another family returns true, sets the loader's cancelled flag, takes
 * the posted loader off the handler and unlinks row and task in both directions.
 */
package app.typeface;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import app.font.FontLoader;

import com.solsavex.addtext.ui.editor.font.FontPreviewTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A font row starts a typeface load only when it isn't already loading that family. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TypefaceWorkerTaskTest {

    @Test
    public void sameFamilyKeepsTheLoadAndAnotherCancelsIt() {
        FontPreviewTextView row = new FontPreviewTextView(RuntimeEnvironment.getApplication(), null);
        // A fresh row has no task attached, so a load may start.
        assertTrue(TypefaceWorkerTask.beginLoad("Lobster", row));

        Handler handler = new Handler(Looper.getMainLooper());
        TypefaceWorkerTask task = new TypefaceWorkerTask(row, handler);
        task.familyName = "Lobster";
        task.loader = new FontLoader("Lobster", "lobster.ttf", RuntimeEnvironment.getApplication(),
                true, null, null, handler, null, null);
        row.setTypefaceWorkerTask(task);
        // The looper is not idled after this post, so the loader stays queued and hasCallbacks can
        // show whether cancelling removed it.
        handler.post(task.loader);

        assertFalse(TypefaceWorkerTask.beginLoad("Lobster", row));
        assertSame(task, row.getTypefaceWorkerTask());
        assertSame(row, task.getHolder());

        assertTrue(TypefaceWorkerTask.beginLoad("Roboto", row));
        assertTrue(task.loader.cancelled[0]);
        assertFalse(handler.hasCallbacks(task.loader));
        assertNull(row.getTypefaceWorkerTask());
        assertNull(task.getHolder());
    }
}
