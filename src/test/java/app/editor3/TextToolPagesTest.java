/*
 * Each test opens one tool page through open() and moves its controls through the drag helpers,
 * which mirror a finger gesture from start to release. It then reads the result back from the
 * text's style, the page's label and the undo stack. open() taps the strip row when the tool is on
 * the strip; otherwise it selects and toggles the tool directly. The asserts show one undo step
 * per finished gesture, limits such as the 80 cap on turn with depth on, and conversions from
 * control units into style units. They also show that merely opening a page records nothing.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.editor.panel.TextTool;
import app.editor5.TextEditorCallback;
import app.history.HistoryManager;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.list.ClickAction;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.wheel.WheelView;
import editor.overlay.TransformTool;
import com.text.photoeditor.R;

/** The controls on each text tool page, opened from the strip and moved as a finger moves them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TextToolPagesTest {

    private HistoryManager history;
    private TextToolsPanel panel;
    private TextOverlay text;

    @Before
    public void setUp() {
        EditorFixture editor = new EditorFixture();
        history = editor.history;
        panel = editor.panel;
        text = editor.text;
        // Strip taps report the selection to this callback, so it is installed before any page is
        // opened.
        editor.session.editor.listener = new TextEditorCallback();
    }

    private View open(TextTool tool) {
        int index = panel.toolAdapter.items.indexOf(tool);
        // Tools missing from the strip's items are opened by selecting and then toggling them, the
        // same pair the strip test uses for every page.
        if (index >= 0) {
            panel.toolAdapter.listener.onItemClick(index, ClickAction.ITEM);
        } else {
            panel.selectTool(tool);
            panel.toggleTool(tool);
        }
        return (View) panel.toolViews.get(tool);
    }

    /** One drag of the bar to the value. */
    private static void drag(EditorSeekBar bar, int value) {
        // applyProgress with true moves the bar as a user would, and onTrackingStopped ends the
        // gesture. The tests expect exactly one undo step per call of this helper.
        bar.applyProgress(value, true);
        bar.delegate.onTrackingStopped();
    }

    /**
     * Start, value and stop are sent in that order, so the whole wheel move counts as a single
     * gesture.
     */
    private static void drag(WheelView wheel, float progress) {
        wheel.listener.onTrackingStart();
        wheel.setProgress(progress);
        wheel.listener.onValueChanged(progress);
        wheel.listener.onTrackingStop();
    }

    @Test
    public void strokeWidthBarSetsTheOutlineWidth() {
        View page = open(TextTool.STROKE);
        drag((EditorSeekBar) page.findViewById(R.id.seekBar_stroke_width), 12);
        assertEquals(12, text.style.stroke.widthIn(0, 5));
        assertEquals("12", ((TextView) page.findViewById(R.id.textView_stroke_width)).getText().toString());
        assertEquals(1, history.undoStack.size());
    }

    @Test
    public void highlightOpacityBarGivesTheLettersABackgroundOfThatAlpha() {
        View page = open(TextTool.HIGHLIGHT);
        drag((EditorSeekBar) page.findViewById(R.id.seekBar_highlight_opacity), 128);
        // An opacity of 128 is 0x80 in the alpha byte, with the other channels at zero, which
        // gives 0x80000000.
        assertEquals(0x80000000, text.style.highlightColor.commonColor(0, 5));
        assertEquals(1, history.undoStack.size());
    }

    @Test
    public void letterSpacingWheelIsOneUndoStep() {
        View page = open(TextTool.SPACING);
        drag((WheelView) page.findViewById(R.id.letter_space_s), 10f);
        // A wheel value of 10 is stored as a letter space of 20, twice the wheel value, and the
        // label shows the stored value.
        assertEquals(20, text.style.letterSpace);
        assertEquals("20", ((TextView) page.findViewById(R.id.lt_txt)).getText().toString());
        assertEquals(1, history.undoStack.size());
        // Reverting the single step returns the letter space to its starting value of 0.
        history.undoStack.peek().revert();
        assertEquals(0, text.style.letterSpace);
    }

    @Test
    public void turnBarStopsAt80WithDepthOnAndDarknessBarDarkensTheSides() {
        View page = open(TextTool.LAYER_STYLE);
        // With depth off, 120 is taken as is.
        drag((EditorSeekBar) page.findViewById(R.id.top_left), 120);
        assertEquals(120, text.style.rotationX);
        text.style.tdEnabled = true;
        // With tdEnabled set, a move to 100 is capped at 80.
        drag((EditorSeekBar) page.findViewById(R.id.top_left), 100);
        assertEquals(80, text.style.rotationX);
        drag((EditorSeekBar) page.findViewById(R.id.bottom_left), 60);
        assertEquals(60, text.style.tdDarkness);
        // Three drags give three separate undo steps.
        assertEquals(3, history.undoStack.size());
    }

    @Test
    public void shadowOffsetTurnsTheShadowOnAndRemoveResetsItAsOneStep() {
        View page = open(TextTool.SHADOW);
        float before = text.style.shadowOffsetX;
        EditorSeekBar x = page.findViewById(R.id.top_seek_bar);
        drag(x, x.getProgress() + 10);
        assertTrue(text.style.hasShadow);
        // The bar moves in screen units, and the offset is stored divided by the text's scale
        // times its size scale. With both scales at 1, the offset grows by 10; with a scale of 2,
        // it grows by 5.
        assertEquals(before + 10f / (text.transformState.scaleX * text.transformState.size.scaleX),
                text.style.shadowOffsetX, 1e-3f);
        assertEquals(1, history.undoStack.size());

        page.findViewById(R.id.color_remove).performClick();
        assertFalse(text.style.hasShadow);
        // Removing the shadow also puts the offset back to the default SHADOW_OFFSET_X.
        assertEquals(TextOverlayStyle.SHADOW_OFFSET_X, text.style.shadowOffsetX, 0f);
        assertEquals(2, history.undoStack.size());
        // The remove is one step, so a single revert brings the shadow back.
        history.undoStack.peek().revert();
        assertTrue(text.style.hasShadow);
    }

    @Test
    public void backgroundShapeRadiusBarIsOneUndoStep() {
        View page = open(TextTool.BACKGROUND);
        drag((EditorSeekBar) page.findViewById(R.id.radius_bar), 12);
        // The radius is read back through getParams for this text, not from the bar.
        assertEquals(12f, ToolPanelController.getParams(panel.toolPanelController, text).radius, 0f);
        assertEquals(1, history.undoStack.size());
    }

    @Test
    public void openedPageShowsTheTextsOwnValues() {
        text.style.opacity = 128;
        text.setArcDegree(70, false);
        View opacity = open(TextTool.STYLING);
        assertEquals(128, ((EditorSeekBar) opacity.findViewById(R.id.seekBar_opacity)).getProgress());
        // 128 of 255 is 50.2 percent, shown as "50 %".
        assertEquals("50 %", ((TextView) opacity.findViewById(R.id.textView_opacity)).getText().toString());
        View bend = open(TextTool.BEND);
        // An arc of 70 puts the bend bar at 20 with the label "+20", so the bar does not hold the
        // raw degree value.
        assertEquals(20, ((EditorSeekBar) bend.findViewById(R.id.seekBar_bend)).getProgress());
        assertEquals("+20", ((TextView) bend.findViewById(R.id.textView_bend)).getText().toString());
        // Filling the pages from the text's values writes no undo steps.
        assertTrue(history.undoStack.isEmpty());
    }

    @Test
    public void perspectivePresetWarpsTheTextAsOneStepWhileThePageIsOpen() {
        View page = open(TextTool.PERSPECTIVE);
        // Opening the perspective page alone puts the text into the TransformTool state.
        assertTrue(text.state instanceof TransformTool);
        page.findViewById(R.id.btn_predefined_4).performClick();
        assertTrue(text.freeTransformed);
        assertEquals(1, history.undoStack.size());

        open(TextTool.STYLING);
        // Opening another page takes the text out of that state.
        assertFalse(text.state instanceof TransformTool);
    }
}
