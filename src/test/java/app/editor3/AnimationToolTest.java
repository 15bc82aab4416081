/*
 * Opens the ANIMATION page of a TextToolsPanel built by EditorFixture and drives it with clicks
 * and a simulated wheel drag. A pick adds one animation and one undo step. A drag sets the
 * duration and adds exactly one more step, which reverting restores. The exit switch sends the
 * next pick to the exit list, and a drag with no animation records nothing.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import animation.BaseAnimation;
import app.App;
import app.editor.panel.TextTool;
import app.history.HistoryManager;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import com.google.android.gms.internal.ads.SelectionController;
import com.solsavex.addtext.wheel.WheelView;
import com.text.photoeditor.R;

/** The animation tool (ExtraToolPanel): the grid, the enter/exit switch and the duration wheel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AnimationToolTest {

    private HistoryManager history;
    private TextToolsPanel panel;
    private TextOverlay text;
    private View page;

    @Before
    public void setUp() {
        EditorFixture editor = new EditorFixture();
        history = editor.history;
        panel = editor.panel;
        text = editor.text;
        // The editor's tool controller, which an undo tells to show the layer again.
        editor.session.controller = new SelectionController(0, editor.session) {
            @Override
            public void onHide() {
            }

            @Override
            public void onSelection(OverlayLayer item) {
            }
        };
        panel.selectTool(TextTool.ANIMATION);
        panel.toggleTool(TextTool.ANIMATION);
        page = (View) panel.toolViews.get(TextTool.ANIMATION);
    }

    /** One drag of the wheel to the progress, as its touch handling reports it. */
    private static void drag(WheelView wheel, float progress) {
        // The start and stop calls bracket the change; the test below expects one drag to add
        // exactly one undo step.
        wheel.listener.onTrackingStart();
        wheel.setProgress(progress);
        wheel.listener.onValueChanged(progress);
        wheel.listener.onTrackingStop();
    }

    @Test
    public void pickedAnimationTakesTheDurationDraggedOnTheWheelAsOneUndoStep() {
        page.findViewById(R.id.anim_from_left).performClick();
        assertEquals(1, text.animationSet.enterList.size());
        BaseAnimation slide = text.animationSet.enterList.get(0);
        long before = slide.params.duration;
        // One pick gives one undo step.
        assertEquals(1, history.undoStack.size());

        WheelView duration = page.findViewById(R.id.anim_duration_wheel);
        drag(duration, 4f);
        // The duration maps the wheel linearly from 200 to 500000; if getMax() were 100, progress
        // 4 would give (long)(4 × 499800 / 100 + 200) = 20192.
        long expected = (long) (4f * (500000 - 200) / duration.getMax() + 200);
        assertEquals(expected, text.animationSet.enterList.get(0).params.duration);
        // The label shows seconds with one decimal in US format, so 20192 would read "20.2s".
        assertEquals(String.format(java.util.Locale.US, "%.1fs", expected / 1000f),
                ((android.widget.TextView) page.findViewById(R.id.anim_duration_txt)).getText().toString());
        assertEquals(2, history.undoStack.size());

        // The top of the stack is the duration change; reverting it restores the earlier duration.
        history.undoStack.peek().revert();
        assertEquals(before, text.animationSet.enterList.get(0).params.duration);
    }

    @Test
    public void exitSwitchSendsTheNextPickToTheExitList() {
        page.findViewById(R.id.anim_exit).performClick();
        // The exit switch stays selected after the click.
        assertTrue(page.findViewById(R.id.anim_exit).isSelected());
        page.findViewById(R.id.anim_alpha).performClick();
        assertEquals(1, text.animationSet.exitList.size());
        assertTrue(text.animationSet.enterList.isEmpty());
    }

    @Test
    public void wheelDragWithoutAnAnimationRecordsNothing() {
        drag((WheelView) page.findViewById(R.id.anim_duration_wheel), 4f);
        // With no animation picked, the drag adds no undo step.
        assertTrue(history.undoStack.isEmpty());
    }
}
