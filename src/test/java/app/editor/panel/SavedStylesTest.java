/*
 * Tests RenderSurface, the adapter for the saved text styles grid. Position 0 is the add row, and
 * each style folder under OverlayItem.getStylesDir() follows it. A long press on a row toggles
 * selectedPosition and shows that row's delete view. The d_classic row refuses the long press and
 * leaves the selection as it was.
 */
package app.editor.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.App;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The saved text styles grid: add button first, then one row per style folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SavedStylesTest {

    @Test
    public void emptyStylesFolderShowsOnlyTheAddRow() {
        RenderSurface adapter = new RenderSurface();
        // With no style folders created in this test, only the add row is listed.
        assertEquals(1, adapter.getItemCount());
        assertEquals(RenderSurface.TYPE_ADD, adapter.getItemViewType(0));
        assertEquals(null, adapter.getEntry(0));
    }

    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);
    }

    @Test
    public void longPressTogglesSelectionButBuiltInStylesRefuse() {
        File dir = OverlayItem.getStylesDir();
        File mine = new File(dir, "mine");
        File builtIn = new File(dir, "d_classic");
        mine.mkdirs();
        builtIn.mkdirs();
        // mine gets the later time, and the assertion below expects it at position 1, ahead of
        // d_classic.
        mine.setLastModified(2_000_000L);
        builtIn.setLastModified(1_000_000L);

        RenderSurface adapter = new RenderSurface();
        // One add row plus two folders gives 3.
        assertEquals(3, adapter.getItemCount());
        assertEquals("mine", adapter.getEntry(1).tag);
        RecyclerView list = new RecyclerView(App.context);
        list.setLayoutManager(new LinearLayoutManager(App.context));
        list.setAdapter(adapter);
        layout(list);

        RenderSurface.ItemHolder row = (RenderSurface.ItemHolder) list.findViewHolderForAdapterPosition(1);
        // performLongClick returns true when the row handles the press.
        assertTrue(row.itemView.performLongClick());
        assertEquals(1, adapter.selectedPosition);
        // The list is laid out again and the holder fetched again, because the row is rebound
        // after the selection changes.
        layout(list);
        row = (RenderSurface.ItemHolder) list.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, row.deleteView.getVisibility());

        assertTrue(row.itemView.performLongClick());
        // A second long press on the selected row clears the selection to -1.
        assertEquals(-1, adapter.selectedPosition);

        View classic = list.findViewHolderForAdapterPosition(2).itemView;
        // The d_classic row at position 2 does not handle the long press, so it returns false and
        // the selection stays -1.
        assertFalse(classic.performLongClick());
        assertEquals(-1, adapter.selectedPosition);
    }
}
