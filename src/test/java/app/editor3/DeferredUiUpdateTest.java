/*
 * Runs DeferredUiUpdate directly against a RadioGroup of two tool buttons and an EditorSeekBar. It
 * checks that the bar's range comes from whichever button is checked, and that its progress comes
 * from the value map keyed by that button's id.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.solsavex.addtext.ui.EditorSeekBar;
import com.text.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeferredUiUpdateTest {

    @Test
    public void adjustBarTakesTheRangeAndValueOfTheCheckedTool() {
        // Wrapped in the app theme because these views are built straight from the application
        // context, outside any activity.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        RadioGroup tools = new RadioGroup(context);
        for (int id : new int[] {R.id.tool_opacity, R.id.tool_hue}) {
            RadioButton button = new RadioButton(context);
            button.setId(id);
            tools.addView(button);
        }
        EditorSeekBar bar = new EditorSeekBar(context, null);
        Map<Integer, Integer> values = new HashMap<>();
        values.put(R.id.tool_opacity, 200);
        values.put(R.id.tool_hue, -40);

        // Hue gets a symmetric -100 to 100 range, and its stored -40 becomes the progress.
        tools.check(R.id.tool_hue);
        new DeferredUiUpdate(tools, bar, values, 0).run();
        assertEquals(-100, bar.getMin());
        assertEquals(100, bar.getMax());
        assertEquals(-40, bar.getProgress());

        // Reusing the same map shows that only the checked button changes the result. Opacity
        // gives 0 to 255 with progress 200.
        tools.check(R.id.tool_opacity);
        new DeferredUiUpdate(tools, bar, values, 0).run();
        assertEquals(0, bar.getMin());
        assertEquals(255, bar.getMax());
        assertEquals(200, bar.getProgress());
    }
}
