/*
 * Robolectric tests that drive the text-tools panel's click, slider and drag listeners directly
 * against one text overlay from a fixture. They assert the resulting style fields, labels and
 * toasts. Most also count entries on the history's undo stack, to check how many undo steps a
 * single gesture records and that reverting one restores the earlier value.
 */
package app.editor3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.App;
import app.history.HistoryManager;
import app.layer.TextOverlay;
import app.list.ClickAction;
import app.media.PreviewEditorSession;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.common.CircleView;
import com.solsavex.addtext.ui.editor.PositionControls;
import com.text.photoeditor.R;

/**
 * Runs under the app's own Application class, so panel and fixture code that relies on it works as
 * in the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TextToolsPanelTest {

    /**
     * Taken from the fixture in setUp; the panel, the text and this history belong together, so
     * undo entries from panel actions land here.
     */
    private HistoryManager history;
    private TextToolsPanel panel;
    private TextOverlay text;

    @Before
    public void setUp() {
        // A fresh fixture per test keeps undo entries and style changes from leaking between
        // tests.
        EditorFixture editor = new EditorFixture();
        history = editor.history;
        panel = editor.panel;
        text = editor.text;
    }

    @Test
    public void alignmentCyclesOneUndoStepEach() {
        ImageButton button = new ImageButton(panel.toolsRecycler.getContext());
        // Index 0 selects the alignment action; each click moves to the next alignment, and the
        // expected order is CENTER, OPPOSITE, then NORMAL again.
        AlignClickListener align = new AlignClickListener(0, panel, button);
        align.onClick(button);
        assertEquals(Layout.Alignment.ALIGN_CENTER, text.style.layoutAlign);
        align.onClick(button);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.style.layoutAlign);
        align.onClick(button);
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.style.layoutAlign);
        assertEquals(3, history.undoStack.size());

        // peek leaves the entry on the stack, so the same entry can be reverted to OPPOSITE and
        // then re-applied to NORMAL.
        history.undoStack.peek().revert();
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.style.layoutAlign);
        history.undoStack.peek().apply();
        assertEquals(Layout.Alignment.ALIGN_NORMAL, text.style.layoutAlign);
    }

    @Test
    public void bendSliderSetsTheArcAndASignedLabel() {
        TextView label = new TextView(panel.toolsRecycler.getContext());
        ValueChangeListener bend = new ValueChangeListener(panel, label, 0);
        // The expected values fit bendProgress = 50 + second argument: 50 + 20 = 70 and 50 − 20 =
        // 30, and the label shows that argument with its sign.
        bend.onValueChanged(20, 20);
        assertEquals(70, text.style.bendProgress);
        assertEquals("+20", label.getText().toString());
        bend.onValueChanged(-40, -20);
        assertEquals(30, text.style.bendProgress);
        assertEquals("-20", label.getText().toString());
    }

    @Test
    public void highlightIsRefusedWhileTheTextIsBent() {
        // Bending the text first is what makes the highlight tool at item 4 refuse to open: a
        // toast is shown and no current tool is set.
        text.setArcDegree(70, false);
        panel.toolAdapter.listener.onItemClick(4, ClickAction.ITEM);
        assertEquals("Incompatible with Bend", ShadowToast.getTextOfLatestToast());
        assertNull(panel.currentTool);
    }

    @Test
    public void opacityDragIsOneUndoStepWithAPercentLabel() {
        TextView label = new TextView(panel.toolsRecycler.getContext());
        int before = text.style.opacity;
        // The delegate wraps the label listener so that a whole drag, from the first move to
        // tracking stopped, counts as one undo step.
        EditorSeekDelegate drag = new EditorSeekDelegate(panel.host, new OpacityLabelListener(panel, label));
        // The second argument is the value that ends up stored; after both moves opacity is 200,
        // and the label reads 200 / 255 ≈ 78.4 %, shown as "78 %".
        drag.onValueChanged(-20, 120);
        drag.onValueChanged(80, 200);
        drag.onTrackingStopped();
        assertEquals(200, text.style.opacity);
        assertEquals("78 %", label.getText().toString());
        assertEquals(1, history.undoStack.size());

        // Reverting the single entry goes back to the value before the drag, not to the
        // intermediate 120.
        history.undoStack.peek().revert();
        assertEquals(before, text.style.opacity);
    }

    @Test
    public void gradientToggleDerivesTheSecondColour() {
        Context context = panel.toolsRecycler.getContext();
        // Red is the colour the gradient starts from, as the first entry of gradientColors shows.
        text.padding(0, 5, 0xFFFF0000);
        ImageView toggle = new ImageView(context);
        CircleView second = new CircleView(context, null);
        CircleView first = new CircleView(context, null);
        EditorSeekBar angle = new EditorSeekBar(context, null);
        ColorOptionClickListener gradient = new ColorOptionClickListener(panel, toggle, angle, second, first);

        gradient.onClick(toggle);
        assertTrue(text.style.hasGradient);
        // The expected second colour has hue 40, full saturation and half value; the expected
        // default angle is 270.
        int derived = Color.HSVToColor(new float[] {40f, 1f, 0.5f});
        assertArrayEquals(new int[] {0xFFFF0000, derived}, text.style.gradientColors);
        assertEquals(270, text.style.gradientDegree);
        assertTrue(toggle.isSelected());
        assertEquals(View.VISIBLE, angle.getVisibility());

        // After switching on and off, the stack holds one entry, the second circle is hidden, and
        // the derived colour remains the text's colour.
        gradient.onClick(toggle);
        assertFalse(text.style.hasGradient);
        assertEquals(1, history.undoStack.size());
        assertEquals(View.GONE, second.getVisibility());
        // The selected second circle's colour stays as the plain colour.
        assertEquals(derived, TextToolsPanel.getColorAt(text));
    }

    @Test
    public void strokeToggleClearsThenRestoresABlackOutline() {
        Context context = panel.toolsRecycler.getContext();
        panel.applySpanValue(text, 0xFF00FF00, 6);
        // Emptying the stack makes the count below cover only the stroke toggle.
        history.undoStack.clear();
        EditorSeekBar width = new EditorSeekBar(context, null);
        // The width slider's value, 9, is what the restored outline takes, and its colour comes
        // back black rather than the earlier green.
        width.applyProgress(9, false);
        View toggle = new View(context);
        ToggleColorClickListener stroke = new ToggleColorClickListener(panel, width,
                new ColorListAdapter(new ArrayList<>(), new ArrayList<>()));

        stroke.onClick(toggle);
        assertFalse(text.style.hasStroke());
        assertTrue(toggle.isSelected());
        assertEquals(1, history.undoStack.size());

        stroke.onClick(toggle);
        assertFalse(toggle.isSelected());
        assertEquals(0xFF000000, text.style.stroke.colorIn(0, 5));
        assertEquals(9, text.style.stroke.widthIn(0, 5));
    }

    @Test
    public void boldToggleIsOneUndoStepOverTheWholeText() {
        View bold = new View(panel.toolsRecycler.getContext());
        // Index 1 is the bold action; it sets bold over the whole range 0–5 in one undo step.
        new ActionButtonClickListener(panel, bold, 1).onClick(bold);
        assertTrue(bold.isSelected());
        assertTrue(text.style.bold.isRangeSet(0, 5));
        assertEquals(1, history.undoStack.size());
        history.undoStack.peek().revert();
        assertFalse(text.style.bold.isRangeSet(0, 5));
    }

    @Test
    public void mirrorFlipsAnUnrotatedLayerAndCommitsAtTheEnd() {
        float scaleX = text.transformState.scaleX;
        // The mirror is animated, so nothing is committed at first; idling the main looper for 400
        // ms lets it finish, flip scaleX and record one undo entry.
        new ActionClickListener(2, new PositionControls((PreviewEditorSession) panel.host)).onClick(null);
        assertEquals(0, history.undoStack.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(-scaleX, text.transformState.scaleX, 1e-4f);
        assertEquals(1, history.undoStack.size());
    }

    @Test
    public void adjustDragKeepsEachToolsValueAndIsOneUndoStep() {
        Context context = panel.toolsRecycler.getContext();
        // Opacity starts at 255 and the other tools at 0; textureFilter is expected in this same
        // order.
        int[] ids = {R.id.tool_opacity, R.id.tool_brightness, R.id.tool_contrast, R.id.tool_saturation, R.id.tool_hue};
        RadioGroup tools = new RadioGroup(context);
        HashMap<Integer, Integer> values = new HashMap<>();
        for (int id : ids) {
            RadioButton button = new RadioButton(context);
            button.setId(id);
            tools.addView(button);
            values.put(id, id == R.id.tool_opacity ? 255 : 0);
        }
        // With contrast checked, only the contrast slot changes, taking the last value, 30, from
        // the drag.
        tools.check(R.id.tool_contrast);
        ToolSeekListener seek = new ToolSeekListener(panel, tools, values);
        seek.onValueChanged(5, 10);
        seek.onValueChanged(20, 30);
        seek.onTrackingStopped();

        assertArrayEquals(new int[] {255, 0, 30, 0, 0}, text.style.textureFilter);
        assertEquals(1, history.undoStack.size());
    }
}
