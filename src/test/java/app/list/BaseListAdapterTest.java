/*
 * Uses ColorListAdapter, built from a copied list of colours and an empty second list, to check
 * the shared list behaviour. Without multiSelect, a selection replaces the previous one; with it,
 * selections accumulate; and -1 clears them. Inserting at the head moves the selection along with
 * its row. Out-of-range positions give null, and setItems replaces contents inside the same list
 * object.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.editor3.ColorListAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseListAdapterTest {

    /**
     * Copying into an ArrayList gives a growable list, since Arrays.asList alone has a fixed size.
     */
    private static ColorListAdapter adapter(Integer... colors) {
        return new ColorListAdapter(new ArrayList<>(Arrays.asList(colors)), new ArrayList<>());
    }

    @Test
    public void singleSelectionReplacesMultiSelectionKeeps() {
        ColorListAdapter a = adapter(1, 2, 3);
        // With multiSelect off, selecting 2 drops the earlier selection of 0.
        a.selectItem(0, true);
        a.selectItem(2, true);
        assertFalse(a.isSelected(0));
        assertEquals(2, a.getSelectedPosition());
        assertEquals(Integer.valueOf(3), a.getSelection());

        a.multiSelect = true;
        a.selectItem(1, true);
        assertTrue(a.isSelected(1));
        assertTrue(a.isSelected(2));

        a.multiSelect = false;
        // Position -1 clears the selection: no position and a null item.
        a.selectItem(-1, true);
        assertEquals(-1, a.getSelectedPosition());
        assertNull(a.getSelection());
    }

    @Test
    public void insertItemMovesTheSelectionWithItsRow() {
        ColorListAdapter a = adapter(1, 2, 3);
        a.selectItem(1, true);
        // 9 goes in at index 0, so the selected item 2 moves from row 1 to row 2 and stays
        // selected.
        a.insertItem(9);
        assertFalse(a.isSelected(1));
        assertTrue(a.isSelected(2));
        assertEquals(Integer.valueOf(2), a.getSelectedItem());
        assertEquals(Integer.valueOf(9), a.getItem(0));
    }

    @Test
    public void getItemOutOfRangeIsNullAndSetItemsKeepsTheList() {
        ColorListAdapter a = adapter(1, 2);
        assertNull(a.getItem(-1));
        assertNull(a.getItem(2));

        ArrayList<Integer> list = a.items;
        // Passing the adapter's own list keeps its contents; a different list is copied into the
        // same object rather than replacing it.
        a.setItems(a.items);
        assertSame(list, a.items);
        assertEquals(Arrays.asList(1, 2), a.items);
        a.setItems(Collections.singletonList(7));
        assertSame(list, a.items);
        assertEquals(Collections.singletonList(7), a.items);
    }
}
