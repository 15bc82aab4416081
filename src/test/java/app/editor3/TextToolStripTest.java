/*
 * Reaches each text tool through the strip the way the editor does, and checks both the page that
 * opens and what its controls do. setUp takes the panel, text and history from a fresh
 * EditorFixture. open() taps a strip row and asserts that the tool became current. row() lays out
 * a list so its rows are bound and can be clicked. The tests cover several behaviours: each page
 * opening on its own, a second tap closing a page, fonts, format buttons, colour rows, the size
 * ruler and the colour picker. Each edit is checked to cover the whole text and to add one undo
 * step.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.core.AppPrefs;
import app.editor5.TextEditorCallback;
import app.editor.panel.TextTool;
import app.font2.FontAdapter;
import app.font2.FontItem;
import app.history.HistoryManager;
import app.layer.TextOverlay;
import app.list.ClickAction;
import com.media.lib.editorextra.OverlayParentView;
import com.text.photoeditor.R;

/** The text tool strip: each tool's page and the controls on it, reached the way the editor reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class TextToolStripTest {

    private EditorFixture editor;
    private HistoryManager history;
    private TextToolsPanel panel;
    private TextOverlay text;

    @Before
    public void setUp() {
        editor = new EditorFixture();
        history = editor.history;
        panel = editor.panel;
        text = editor.text;
        // The editor screen's selection callback, which the strip reports to.
        editor.session.editor.listener = new TextEditorCallback();
    }

    /** Taps the strip row of the tool and returns its page. */
    private View open(TextTool tool) {
        // The currentTool assert shows the tap opened the tool; a second tap on an open tool
        // closes it instead.
        panel.toolAdapter.listener.onItemClick(panel.toolAdapter.items.indexOf(tool), ClickAction.ITEM);
        assertSame(tool, panel.currentTool);
        return (View) panel.toolViews.get(tool);
    }

    private static View row(RecyclerView list, int position) {
        // Rows exist only after layout, so the position must fall within what fits in 1000 px;
        // this is why the ruler test scrolls first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void everyToolBindsItsOwnLayoutAndOpensAlone() {
        for (TextTool tool : TextTool.values()) {
            // A layoutRes of -1 marks a tool without a page, so it is skipped.
            if (tool.layoutRes == -1) {
                continue;
            }
            panel.selectTool(tool);
            panel.toggleTool(tool);
            View page = (View) panel.toolViews.get(tool);
            // The tool's name is passed as the assert message, so a failure names the page that
            // did not show.
            assertEquals(tool.name(), View.VISIBLE, page.getVisibility());
            assertSame(panel.toolContainer, page.getParent());
        }
        // The last tool opened in values() order stays current, and it is BACKGROUND.
        assertSame(TextTool.BACKGROUND, panel.currentTool);
        // FORMAT, opened earlier in the loop, is now gone, so opening one page hides the one
        // before it.
        assertEquals(View.GONE, ((View) panel.toolViews.get(TextTool.FORMAT)).getVisibility());
        assertNotNull(panel.colorPanel);
        assertNotNull(panel.extraPanel.coordinator);
    }

    @Test
    public void tappedStripToolOpensThenASecondTapClosesIt() {
        View page = open(TextTool.SPACING);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(View.VISIBLE, panel.toolContainer.getVisibility());
        // Tapping the same row again clears currentTool and hides the whole tool container.
        panel.toolAdapter.listener.onItemClick(panel.toolAdapter.items.indexOf(TextTool.SPACING), ClickAction.ITEM);
        assertEquals(null, panel.currentTool);
        assertEquals(View.GONE, panel.toolContainer.getVisibility());
    }

    @Test
    public void pickedFontCoversTheTextAsOneStepAndTheFirstPickOpensTheFullList() {
        // An overlay parent is set because the first font pick opens the full font list.
        editor.session.overlayParent = new OverlayParentView(editor.session.activity, null);
        View page = open(TextTool.FORMAT);
        RecyclerView list = page.findViewById(R.id.font_recycler);
        FontAdapter fonts = (FontAdapter) list.getAdapter();
        // Row 1 is used, so the list needs more than one item.
        assertTrue(fonts.getItemCount() > 1);
        FontItem font = (FontItem) fonts.getItem(1);

        // Marks row 1 as selected and then reports the click to the adapter's listener, the two
        // steps of a tap.
        fonts.setSelected(1, true);
        fonts.listener.onItemClick(1, null);

        // Every character index holds the same FontItem, so the font covers the whole text, not
        // just a range.
        for (int i = 0; i < text.text.length(); i++) {
            assertSame(font, text.style.fontInfo.values.get(i));
        }
        assertEquals(1, history.undoStack.size());
        assertNotNull("auto-open shows the full font list", panel.fontImporter.fontLoader);
        // The first pick clears fonts_auto_open; it is read here with true as the default, so only
        // a stored false passes.
        assertFalse(AppPrefs.get().getBoolean("fonts_auto_open", true));
    }

    @Test
    public void formatButtonsStyleTheWholeTextOneStepEach() {
        View page = open(TextTool.FORMAT);
        page.findViewById(R.id.btn_italic).performClick();
        page.findViewById(R.id.btn_underline).performClick();
        // Three buttons produce three undo steps.
        page.findViewById(R.id.btn_strikethrough).performClick();

        // The span from 0 to 5 is the whole fixture text here.
        assertTrue(text.style.italic.isRangeSet(0, 5));
        assertTrue(text.style.underline.isRangeSet(0, 5));
        assertTrue(text.style.strikethrough.isRangeSet(0, 5));
        assertEquals(3, history.undoStack.size());

        // A second tap on underline turns it off again.
        page.findViewById(R.id.btn_underline).performClick();
        assertFalse(text.style.underline.isRangeSet(0, 5));
    }

    @Test
    public void colourRowFillsTheText() {
        View page = open(TextTool.COLOR);
        RecyclerView list = page.findViewById(R.id.recycler_color);
        ColorListAdapter colours = (ColorListAdapter) list.getAdapter();
        // The search starts at 2 and skips rows that are not colours; for example, if row 2 is not
        // a colour and row 3 is, row 3 is used.
        int position = 2;
        while (!colours.isColorPosition(position)) {
            position++;
        }
        int colour = colours.getColor(position);

        row(list, position).performClick();

        assertEquals(colour, text.style.fillColor.commonColor(0, 5));
        // A plain colour also clears the gradient flag.
        assertFalse(text.style.hasGradient);
        assertEquals(1, history.undoStack.size());
    }

    @Test
    public void sizeRulerRowSetsTheTextSizeAsOneStep() {
        OverlayParentView overlays = new OverlayParentView(editor.session.activity, null);
        editor.session.overlayParent = overlays;
        View page = open(TextTool.FORMAT);
        TextView size = page.findViewById(R.id.font_size);
        // Tapping the size label adds the ruler as the overlay parent's last child, which is where
        // the ruler is read from next.
        size.performClick();

        RecyclerView ruler = (RecyclerView) overlays.getChildAt(overlays.getChildCount() - 1);
        FloatListAdapter values = (FloatListAdapter) ruler.getAdapter();
        // The row picked is three past the current size; a size at index 10 gives row 13. If the
        // size is missing from the list, indexOf gives -1 and row 2 is used.
        int position = values.values.indexOf(Float.valueOf(text.style.textSize.valueAt(1))) + 3;
        int picked = ((Float) values.values.get(position)).intValue();
        // Scrolling first puts the row inside the 1000 px laid out by row().
        ruler.scrollToPosition(position);
        row(ruler, position).performClick();

        // Characters 1 and 4 both take the value, so the size applies to the whole text.
        assertEquals(picked, text.style.textSize.valueAt(1));
        assertEquals(picked, text.style.textSize.valueAt(4));
        assertEquals(String.valueOf(picked), size.getText().toString());
        assertEquals(1, history.undoStack.size());
    }

    @Test
    public void pickerColourFillsTheTextAsOneStepAndLeadsTheList() {
        OverlayParentView overlays = new OverlayParentView(editor.session.activity, null);
        ((android.view.ViewGroup) editor.session.activity.findViewById(android.R.id.content)).addView(overlays);
        editor.session.overlayParent = overlays;
        View page = open(TextTool.COLOR);
        page.findViewById(R.id.btn_color_picker).performClick();
        com.jaredrummler.android.colorpicker.ColorPickerView picker = overlays.findViewById(R.id.color_picker);
        // With true as the second argument, the color picker view notifies its listener of the new
        // colour.
        picker.setColor(0xFF336699, true);
        // Closing the picker applies the colour as a single undo step.
        overlays.findViewById(R.id.close_btn).performClick();

        assertEquals(0xFF336699, text.style.fillColor.commonColor(0, 5));
        assertEquals(1, history.undoStack.size());
        ColorListAdapter colours = (ColorListAdapter) ((RecyclerView) page.findViewById(R.id.recycler_color)).getAdapter();
        // The picked colour becomes the list's selected colour.
        assertEquals(Integer.valueOf(0xFF336699), colours.getSelectedColor());
    }
}
