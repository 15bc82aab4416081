/*
 * Checks that TopPanel, built with an activity whose content view is the frame carrying the
 * top_panel_container id, shows its panel by making that frame visible and inflating its view into
 * it on the first show only, so a second show leaves the same single child.
 */
package app.editor5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.text.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TopPanelTest {

    @Test
    public void showInflatesThePanelOnceAndReusesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.top_panel_container);
        // Starting hidden lets the first assert prove that show is what made the container
        // visible.
        container.setVisibility(View.GONE);
        activity.setContentView(container);

        TopPanel panel = new TopPanel(activity, 1);
        panel.show();
        View first = container.getChildAt(0);
        panel.show();

        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        assertSame(first, container.getChildAt(0));
    }
}
