/*
 * Checks edits that touch only part of the text. The first test drives TextRangeController.runEdit
 * directly and checks an underline toggle on characters 1 to 3: it stays inside its bounds and
 * records one undo step per run. The other tests open the letters tool on "Hi you" through
 * openRanges and pick a word with selectWordAt. One checks that a tapped palette colour fills only
 * that word. Another checks that a colour tapped before any word is chosen waits and is applied on
 * the next selection. The last switches the range option to stroke width through the overlay menu
 * and moves the width bar.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.editor.panel.TextTool;
import com.media.lib.editorextra.OverlayParentView;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.text.photoeditor.R;
import com.solsavex.addtext.video.TextRangeController;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RangeStylingTest {

    @Test
    public void underlineTogglesOnlyTheRangeAsOneUndoStep() {
        EditorFixture editor = new EditorFixture();
        // The controller is built on the fixture's session and pointed at the text by hand, since
        // no panel opened it.
        TextRangeController ranges = new TextRangeController(editor.session);
        ranges.document = editor.text;

        // The first run, with false, sets underline on [1, 3); the second, with true, clears it
        // again.
        ranges.runEdit(new DeferredFlipHorizontal(ranges, false, new int[] {1, 3}));
        assertTrue(editor.text.style.underline.isRangeSet(1, 3));
        // The characters just outside the range stay unset, showing the edit stops at both ends.
        assertFalse(editor.text.style.underline.isRangeSet(0, 1));
        assertFalse(editor.text.style.underline.isRangeSet(3, 5));
        assertEquals(1, editor.history.undoStack.size());

        ranges.runEdit(new DeferredFlipHorizontal(ranges, true, new int[] {1, 3}));
        assertFalse(editor.text.style.underline.isRangeSet(1, 3));
        // Reverting the top entry, the clearing run, brings the underline back, so each runEdit is
        // its own step.
        editor.history.undoStack.peek().revert();
        assertTrue(editor.text.style.underline.isRangeSet(1, 3));
    }

    /** The letters tool opened on "Hi you"; returns its colour palette. */
    private static RecyclerView openRanges(EditorFixture editor) {
        // "Hi" covers 0 to 2, a space sits at 2, and "you" covers 3 to 6; the word offsets below
        // are read against this.
        editor.text.setText("Hi you");
        editor.panel.selectTool(TextTool.RANGE);
        RecyclerView palette = (RecyclerView) editor.panel.rangePanel.toolPanel.container.getChildAt(0);
        // Measuring and laying out the palette 2000 px wide makes the RecyclerView bind its rows,
        // so findViewHolderForAdapterPosition(3) returns a holder.
        palette.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        palette.layout(0, 0, 2000, 200);
        return palette;
    }

    @Test
    public void tappedWordTakesThePaletteColourAsOneUndoStep() {
        EditorFixture editor = new EditorFixture();
        RecyclerView palette = openRanges(editor);
        TextRangeController ranges = editor.panel.rangePanel;
        // Offset 4 falls inside "you", so the word comes back as "start,end", which is "3,6".
        String word = TextRangeController.selectWordAt(ranges, 4);
        assertEquals("3,6", word);
        ranges.rangeView.listener.setRangeSelected(word, true);

        // The colour is read from the adapter before the tap, so the result can be compared with
        // it.
        int colour = ((ColorListAdapter) palette.getAdapter()).getColor(3);
        palette.findViewHolderForAdapterPosition(3).itemView.performClick();

        assertEquals(colour, editor.text.style.fillColor.commonColor(3, 6));
        // "Hi" keeps its own fill, so the colour went only to the selected word.
        assertNotEquals(colour, editor.text.style.fillColor.commonColor(0, 2));
        assertEquals(1, editor.history.undoStack.size());
    }

    @Test
    public void colourPickedBeforeAnyRangeWaitsForTheNextSelection() {
        EditorFixture editor = new EditorFixture();
        RecyclerView palette = openRanges(editor);
        TextRangeController ranges = editor.panel.rangePanel;
        int colour = ((ColorListAdapter) palette.getAdapter()).getColor(3);
        palette.findViewHolderForAdapterPosition(3).itemView.performClick();
        // With no range selected, the tap applies nothing and records no undo step.
        assertTrue(editor.history.undoStack.isEmpty());

        // Offset 0 picks "Hi" (0,2); selecting it is what applies the colour held since the tap.
        String word = TextRangeController.selectWordAt(ranges, 0);
        ranges.rangeView.listener.setRangeSelected(word, true);
        assertEquals(colour, editor.text.style.fillColor.commonColor(0, 2));
        assertNotEquals(colour, editor.text.style.fillColor.commonColor(3, 6));
    }

    @Test
    public void rangeOptionSwitchesToStrokeWidthWhoseBarSizesOnlyTheSelectedWord() {
        EditorFixture editor = new EditorFixture();
        // The range option menu is added to this overlay parent, which lets the test find and tap
        // its items.
        OverlayParentView overlays = new OverlayParentView(editor.session.activity, null);
        editor.session.overlayParent = overlays;
        openRanges(editor);
        TextRangeController ranges = editor.panel.rangePanel;
        View page = (View) editor.panel.toolViews.get(TextTool.RANGE);
        page.findViewById(R.id.range_picker).performClick();
        overlays.findViewById(R.id.range_stroke_width).performClick();

        assertEquals(R.id.range_stroke_width, ranges.rangeType);
        // Choosing an option removes the menu from the overlay parent.
        assertNull(overlays.findViewById(R.id.range_stroke_width));
        // After the switch, the panel's first child is the stroke width bar.
        EditorSeekBar width = (EditorSeekBar) ranges.toolPanel.container.getChildAt(0);
        String word = TextRangeController.selectWordAt(ranges, 4);
        ranges.rangeView.listener.setRangeSelected(word, true);
        // Moving the bar to 7 changes "you" only, because it is the selected word.
        width.applyProgress(7, true);
        assertEquals(7, editor.text.style.stroke.widthIn(3, 6));
        assertNotEquals(7, editor.text.style.stroke.widthIn(0, 2));
    }
}
