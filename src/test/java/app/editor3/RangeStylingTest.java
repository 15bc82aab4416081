package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import com.solsavex.addtext.video.TextRangeController;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RangeStylingTest {

    @Test
    public void underlineTogglesOnlyTheRangeAsOneUndoStep() {
        EditorFixture editor = new EditorFixture();
        TextRangeController ranges = new TextRangeController(editor.session);
        ranges.document = editor.text;

        ranges.runEdit(new DeferredFlipHorizontal(ranges, false, new int[] {1, 3}));
        assertTrue(editor.text.style.underline.isRangeSet(1, 3));
        assertFalse(editor.text.style.underline.isRangeSet(0, 1));
        assertFalse(editor.text.style.underline.isRangeSet(3, 5));
        assertEquals(1, editor.history.undoStack.size());

        ranges.runEdit(new DeferredFlipHorizontal(ranges, true, new int[] {1, 3}));
        assertFalse(editor.text.style.underline.isRangeSet(1, 3));
        editor.history.undoStack.peek().revert();
        assertTrue(editor.text.style.underline.isRangeSet(1, 3));
    }
}
