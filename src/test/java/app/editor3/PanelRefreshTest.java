/*
 * Opens a tool page on an EditorFixture text and checks that its controls show values taken from
 * the text. For texture, each radio tool in the adjust subpage is matched to its own slot of the
 * text's filter array. For the background shape, the first wheel move creates a fill, and the
 * sibling wheel then catches up. Both tests idle the main looper before reading a control, because
 * the refresh that fills it is posted rather than run inline.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.editor.panel.TextTool;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.text.photoeditor.R;

/** Tool pages that fill themselves from the selected text: texture adjustments and the background shape. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PanelRefreshTest {

    @Test
    public void textureAdjustPanelStartsFromTheTextsValues() {
        EditorFixture editor = new EditorFixture();
        // Slot order is what ties each value to a tool: the asserts read slot 2 (-20) back through
        // contrast and slot 0 (200) through opacity.
        editor.text.style.textureFilter = new int[] {200, 10, -20, 30, 40};
        editor.panel.initToolView(TextTool.TEXTURE);
        View page = (View) editor.panel.toolViews.get(TextTool.TEXTURE);
        // Switches the page to its adjust view, where the radio group and the seek bar used below
        // live.
        page.findViewById(R.id.preview_adjust_btn).performClick();

        RadioGroup tools = page.findViewById(R.id.tools_parent);
        EditorSeekBar bar = page.findViewById(R.id.adjust_seekBar);
        tools.check(R.id.tool_contrast);
        // The bar's update is posted; without idling, getProgress would still show the previous
        // tool's value.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-20, bar.getProgress());
        tools.check(R.id.tool_opacity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, bar.getProgress());
    }

    @Test
    public void firstShapeWheelMoveGivesTheTextAFillAndTheWheelsFollowIt() {
        EditorFixture editor = new EditorFixture();
        editor.panel.initToolView(TextTool.BACKGROUND);
        ToolPanelController shape = editor.panel.toolPanelController;
        // A wheel move of 25 on a text with no fill yet is what creates fillRenderer.
        new RotationWheelListener(shape).onValueChanged(25);
        assertNotNull(editor.text.fillRenderer);
        // 25 becomes a shift of one quarter of the text width; for example, a 400 px wide text
        // gets translateX 100.
        assertEquals(editor.text.getWidth() / 4f, editor.text.fillRenderer.fillStyle.translateX, 0.01f);

        shadowOf(Looper.getMainLooper()).idle();
        // After the posted refresh, the skew wheel shows the same 25 that the other wheel was
        // moved to.
        assertEquals(25f, shape.skewWheel.getProgress(), 0.01f);
    }
}
