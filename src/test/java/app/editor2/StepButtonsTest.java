/*
 * Wires CropClickListener and MultiClickListener to plain views as the plus and minus buttons of
 * an EditorSeekBar with range -20 to 20. Each click moves the progress by one, clamped at the
 * bounds. Each click reports the delta and the new progress to the delegate, followed by a
 * tracking-stop call.
 */
package app.editor2;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.solsavex.addtext.ui.EditorSeekBar;
import com.text.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The +1 / -1 buttons beside a tool's seek bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StepButtonsTest {

    @Test
    public void stepsMoveByOneWithinRangeAndReportAFinishedDrag() {
        EditorSeekBar seek = new EditorSeekBar(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        seek.min = -20;
        seek.max = 20;
        // Starting at 19 makes the second plus click hit the maximum.
        seek.setProgress(19);
        List<String> calls = new ArrayList<>();
        seek.setDelegate(new EditorSeekBar.SeekListener() {
            @Override
            public void onValueChanged(int delta, int progress) {
                calls.add(delta + "->" + progress);
            }

            @Override
            public void onTrackingStopped() {
                calls.add("stop");
            }
        });
        View plus = new View(RuntimeEnvironment.getApplication());
        // Built with 2, CropClickListener steps by +1; MultiClickListener built with 1 steps by
        // -1.
        plus.setOnClickListener(new CropClickListener(2, seek));
        View minus = new View(RuntimeEnvironment.getApplication());
        minus.setOnClickListener(new MultiClickListener(1, seek));

        plus.performClick();
        assertEquals(20, seek.getProgress());
        plus.performClick();
        // At 20 the step is clamped, but it still reports a delta of 0 and a stop.
        assertEquals(20, seek.getProgress());
        minus.performClick();
        assertEquals(19, seek.getProgress());
        // Trace: 19→20 reports 1, the clamped click reports 0 at 20, and minus reports -1 at 19;
        // each is followed by a stop.
        assertEquals("[1->20, stop, 0->20, stop, -1->19, stop]", calls.toString());
    }
}
