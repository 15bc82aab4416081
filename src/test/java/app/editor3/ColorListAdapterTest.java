/*
 * Checks ColorListAdapter and ColorAdapter through Robolectric. It covers row taps reaching the
 * listener, selection state, where a pushed colour lands relative to gradients, and the shadow
 * list's two leading tool cells. Some cases call selectItem and pushColor directly. Others go
 * through a real RecyclerView that is measured and laid out, so that view holders exist to click.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.App;
import app.ui.GradientFactory;
import com.text.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorListAdapterTest {

    /**
     * Forces a measure and layout pass at a fixed 1000 by 200 size so the RecyclerView binds its
     * rows. Before a layout pass, findViewHolderForAdapterPosition has no holder to return for the
     * position.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void rowTapTellsTheListenerThenSelectsASecondTapIsTheFamily() {
        ColorListAdapter adapter = new ColorListAdapter(
                new ArrayList<>(Arrays.asList(0xFFFF0000, 0xFF00FF00)), new ArrayList<>());
        List<String> seen = new ArrayList<>();
        // Each call is logged together with isFamilyPosition read at call time. The first tap on a
        // row logs false; once the row is selected, the same call logs true.
        adapter.listener = (position, action, extra) ->
                seen.add(position + " " + action + " " + adapter.isFamilyPosition(position));
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);

        // The first tap on the unselected second colour selects it.
        row(list, 1).performClick();
        assertTrue(adapter.isSelected(1));
        // The row is fetched again after the click, so the checks read the row as laid out after
        // selection.
        View selected = row(list, 1);
        // A selected row shows a solid 0xFF444444 background and its settings icon.
        assertEquals(0xFF444444, ((ColorDrawable) selected.getBackground()).getColor());
        assertEquals(View.VISIBLE, selected.findViewById(R.id.settings_icon).getVisibility());
        // Tapping the already selected row calls the listener a second time, now with the position
        // reported as the family one.
        selected.performClick();

        assertEquals(Arrays.asList("1 ITEM false", "1 ITEM true"), seen);
    }

    @Test
    public void pushedColourGoesFirstAndIsSelectedThere() {
        GradientFactory gradient = new GradientFactory(0xFF000000, 0xFFFFFFFF, 90);
        ColorListAdapter adapter = new ColorListAdapter(
                new ArrayList<>(Arrays.asList(1, 2)), new ArrayList<>(Arrays.asList(gradient)));
        // Index 1 is selected first, but after pushColor getSelectedPosition is -1, so the push
        // clears the selection.
        adapter.selectItem(1, true);
        adapter.pushColor(0xFF123456);
        assertEquals(-1, adapter.getSelectedPosition());
        adapter.selectItem(0, true);
        // Index 0 now holds the pushed colour, so the new colour went to the front.
        assertEquals(Integer.valueOf(0xFF123456), adapter.getSelectedColor());

        // Two colours plus the pushed one give three colour positions, and the single gradient
        // follows them at index 3.
        assertEquals(4, adapter.getItemCount());
        assertFalse(adapter.isColorPosition(3));
        assertSame(gradient, adapter.getGradient(3));
        adapter.selectItem(3, true);
        // A gradient position has no colour value and is not reported as a family position.
        assertNull(adapter.getSelectedColor());
        assertFalse(adapter.isFamilyPosition(3));
    }

    @Test
    public void shadowListKeepsItsTwoToolCellsOutOfTheSelection() {
        // Set before the no-argument ColorAdapter is built.
        App.context = RuntimeEnvironment.getApplication();
        ColorAdapter adapter = new ColorAdapter();
        // Kept by value, not index, because restoreItem moves it: it starts at index 2, right
        // after the dropper and picker cells, and is found at index 4 afterwards.
        Integer third = adapter.items.get(2);
        assertEquals(R.layout.color_dropper, adapter.getItemViewType(0));
        assertEquals(R.layout.color_picker, adapter.getItemViewType(1));

        // Selecting the picker cell leaves no selected item, because the tool cells are not
        // colours.
        adapter.selectItem(1, true);
        assertNull(adapter.getSelectedItem());
        // Restoring the remembered colour selects it where it now sits, and getColor and
        // indexOfItem both agree on index 4.
        adapter.restoreItem(third);
        assertTrue(adapter.isSelected(4));
        assertEquals(third, adapter.getSelectedItem());
        assertEquals(third, adapter.getColor(4));
        assertEquals(4, adapter.indexOfItem(third));
    }
}
