/*
 * Runs ToolAdapter inside a real RecyclerView laid out in a Robolectric activity. Row 0 is the
 * colour picker button and each colour follows it. A tap reaches the ItemClickCallback with a
 * position, an action and the colour. The picker's hex field sends the colours it sets back
 * through the same callback. adapter() builds and configures the adapter, and show() attaches and
 * lays out the list so view holders exist for performClick.
 */
package app.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.ClickAction;
import app.list.ItemClickCallback;

import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.text.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The background colour row: a picker button first, then one swatch per colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorSwatchListTest {

    /**
     * Each entry holds one callback as position, action and first extra argument; JUnit makes a
     * new test instance per test, so the list starts empty in each.
     */
    final List<Object[]> clicks = new ArrayList<>();

    ToolAdapter adapter() {
        // Set up as BackgroundToolPanel does.
        ToolAdapter adapter = new ToolAdapter();
        // Two colours; the count of three asserted below shows the adapter puts one more row ahead
        // of them.
        adapter.items.add(0xFF112233);
        adapter.items.add(0xFF445566);
        adapter.itemLayoutRes = R.layout.color_item;
        adapter.selectable = false;
        adapter.viewType = R.layout.color_picker;
        adapter.listener = new ItemClickCallback() {
            @Override
            public void onItemClick(int position, ClickAction action, Object... extra) {
                // extra[0] requires every callback to pass at least one extra argument, or the
                // array access throws.
                clicks.add(new Object[] {position, action, extra[0]});
            }
        };
        return adapter;
    }

    static RecyclerView show(AppCompatActivity activity, ToolAdapter adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(list);
        // Exact 300x600 measure and layout make the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition returns holders rather than null.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        return list;
    }

    @Test
    public void tappingASwatchSelectsItAndPassesItsColour() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToolAdapter adapter = adapter();
        RecyclerView list = show(activity, adapter);
        // 2 colours plus the picker row give 3, and getItem(1) is the first colour, so a colour's
        // adapter position is its list index plus one.
        assertEquals(3, adapter.getItemCount());
        assertEquals(Integer.valueOf(0xFF112233), adapter.getItem(1));

        // Position 2 is the second colour, 0xFF445566.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(1, clicks.size());
        assertEquals(2, clicks.get(0)[0]);
        assertEquals(ClickAction.ITEM, clicks.get(0)[1]);
        assertEquals(0xFF445566, clicks.get(0)[2]);
        assertEquals(Integer.valueOf(0xFF445566), adapter.getSelectedColor());

        // In selection mode a second tap on the selected swatch clears it.
        adapter.selectionMode = true;
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertFalse(adapter.isSelected(2));
        // The deselecting tap still reaches the listener, which brings the count to two.
        assertEquals(2, clicks.size());
    }

    @Test
    public void pickerButtonOpensPickerWhoseHexFieldSetsTheColour() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ToolAdapter adapter = adapter();
        RecyclerView list = show(activity, adapter);
        // Position 0 is the picker button; clicking it puts the picker views into the activity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        ColorPickerView picker = activity.findViewById(R.id.color_picker);
        assertNotNull(picker);
        // Nothing selected: the picker starts from black.
        assertEquals(Color.BLACK, picker.getColor());
        EditText hex = activity.findViewById(R.id.color_hex_input);
        // The hex field shows six digits without alpha, so black reads "000000".
        assertEquals("000000", hex.getText().toString());

        // The field is focused before typing, because the last assertion checks that a focused
        // field keeps the text typed into it.
        assertTrue(hex.requestFocus());
        hex.setText("FF0000");
        assertEquals(Color.RED, picker.getColor());
        Object[] last = clicks.get(clicks.size() - 1);
        // A colour chosen in the picker is reported at position 0, the picker button's row, with
        // the colour as the extra.
        assertEquals(0, last[0]);
        assertEquals(Color.RED, last[2]);
        // The field being typed in is not rewritten by the picker.
        assertEquals("FF0000", hex.getText().toString());
    }
}
