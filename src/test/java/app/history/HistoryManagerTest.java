/*
 * Checks HistoryManager and its Dispatcher steps on a TextOverlay's opacity: a step is pushed once
 * however often it commits, undoes and redoes any number of times, a newly recorded step clears
 * the redo stack, and a null layer yields the shared EMPTY step, which is never pushed.
 */
package app.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import transform.ContentSize;
import transform.DrawContext;

/** The rules every undo step of the text tools rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = app.App.class)
public class HistoryManagerTest {

    @Test
    public void stepUndoesAndRedoesRepeatedlyIsPushedOnceAndANewStepDropsTheRedo() {
        HistoryManager history = new HistoryManager();
        TextOverlay text = new TextOverlay("Hello", new DrawContext(new ContentSize()), new TextOverlayStyle());
        int before = text.style.opacity;
        Dispatcher step = history.beginChange(text);
        text.style.opacity = 40;
        step.commit(text);
        // A second commit of the same step must not push a duplicate onto the undo stack.
        step.commit(text);
        assertEquals(1, history.undoStack.size());

        for (int i = 0; i < 2; i++) {
            step.undo();
            assertEquals(before, text.style.opacity);
            step.redo();
            assertEquals(40, text.style.opacity);
        }

        // Planting a redo entry by hand lets the test see that ending a new edit clears it.
        history.redoStack.addFirst(step);
        Dispatcher next = history.record(text);
        text.style.opacity = 10;
        next.endEdit(text);
        assertTrue(history.redoStack.isEmpty());
        assertSame(next, history.undoStack.peek());
    }

    @Test
    public void changeOfNoLayerRecordsNothing() {
        HistoryManager history = new HistoryManager();
        Dispatcher none = history.beginChange(null);
        assertSame(Dispatcher.EMPTY, none);
        none.commit(null);
        history.push(Dispatcher.EMPTY);
        assertTrue(history.undoStack.isEmpty());
    }
}
