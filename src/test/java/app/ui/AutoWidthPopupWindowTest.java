/*
 * Builds a popup holding a single "Photo" row, checks how that row is inflated and sized, then
 * taps it and expects one listener call followed by closing. The row comes from the adapter's own
 * getView. The same row is measured to check the popup's width and is then passed to onItemClick.
 * The sequence is: set anchor and adapter, show, click, check.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.text.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The add-text "Photo" popup: a TopMenuAdapter row in an AutoWidthPopupWindow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AutoWidthPopupWindowTest {

    @Test
    public void aRowClickReachesTheListenerAndClosesThePopup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is applied before any row is inflated, because the row layout resolves its
        // styled attributes when it is built.
        activity.setTheme(R.style.AppTheme);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        TopMenuAdapter adapter = new TopMenuAdapter(activity);
        adapter.add(new TopMenuAdapter.MenuItem2(R.drawable.ic_image_outline_24dp, R.id.editor_item_popup_photo, "Photo"));
        final List<Integer> clicked = new ArrayList<>();
        AutoWidthPopupWindow popup = new AutoWidthPopupWindow(activity);
        // The listener records only the clicked view's id, so the later assertions can tell which
        // row arrived and how many times.
        popup.setOnItemClickListener((parent, view, position, id) -> clicked.add(view.getId()));
        popup.setAnchorView(anchor);
        popup.setAdapter(adapter);

        // Passing a null convertView forces a fresh inflation; the throwaway FrameLayout parent
        // only supplies layout params for it.
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals(R.id.editor_item_popup_photo, row.getId());
        assertEquals("Photo", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.title_footer).getVisibility());
        // Measuring with UNSPECIFIED gives the row its natural width, and the popup's width must
        // be at least that, so the "Photo" title is never clipped.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(popup.getWidth() >= row.getMeasuredWidth());

        popup.show();
        assertTrue(popup.isShowing());
        // Calling onItemClick directly stands for a tap on position 0 with no list parent; the
        // popup must both forward it and dismiss itself.
        popup.onItemClick(null, row, 0, 0);

        assertEquals(1, clicked.size());
        assertEquals(R.id.editor_item_popup_photo, (int) clicked.get(0));
        assertFalse(popup.isShowing());
    }
}
