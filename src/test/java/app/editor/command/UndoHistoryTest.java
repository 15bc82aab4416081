/*
 * Applies a FlipCommand to an ImageConfig twice. Each apply toggles the media's horizontal flip
 * and tells registered MediaListeners about EditorTool.FLIP, and a pushed command sits at the head
 * of the undo stack. The main looper is then advanced in steps to show that the draft text file is
 * written two seconds after the last push, and not timed from the first.
 */
package app.editor.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.media.EditorTool;

/** Media edit commands and the debounced draft save that the history triggers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.App.class)
public class UndoHistoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void pushedCommandIsSavedTwoSecondsAfterTheLastChange() throws Exception {
        File dir = tmp.newFolder("draft");
        // An existing thumbnail keeps the save to the draft text alone.
        assertTrue(new File(dir, "vid_thumb.po").createNewFile());
        ImageConfig config = new ImageConfig(new Bundle(), dir);
        MediaData media = new MediaData("file:///m.jpg", 1000, null, new CropParams());
        config.addMedia(media);
        List<EditorTool> changes = new ArrayList<>();
        config.listeners.add((ImageConfig.MediaListener) (m, tool) -> changes.add(tool));

        FlipCommand flip = new FlipCommand();
        flip.media = media;
        flip.flipped = true;
        flip.apply(config);
        assertTrue(media.getCrop().flipH);
        config.history.push(flip);
        flip.apply(config);
        // The same command applied a second time turns flipH off again, so apply toggles the state
        // rather than setting it to flipped.
        assertFalse(media.getCrop().flipH);
        // One listener call per apply, each with FLIP.
        assertEquals(List.of(EditorTool.FLIP, EditorTool.FLIP), changes);
        assertEquals(flip, config.history.undoStack.peekFirst());

        File draft = new File(dir, "vid_draft.txt");
        // Timeline: 1.5 s after the flip push, a new push restarts the wait; 1.5 s later the last
        // push is only 1.5 s old, so there is no file; 0.6 s more makes it 2.1 s, and the save
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        config.history.push(new CompositeCommand(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(draft.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The write can finish after the looper step, so the file is polled up to 200 times at 50
        // ms, about 10 s at most.
        for (int i = 0; i < 200 && !draft.exists(); i++) Thread.sleep(50);
        assertTrue(draft.exists());
    }
}
