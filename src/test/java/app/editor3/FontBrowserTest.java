/*
 * Opens the font browser the way a user does, by picking the FORMAT tool and pressing its category
 * button. The browser is then found inside the session's OverlayParentView by its tag. One case
 * switches category tabs and counts list rows; the other stars the first font and reads FontUtils'
 * SAVED category.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.editor.panel.TextTool;
import app.editor5.TextEditorCallback;
import app.font2.FontAdapter;
import app.font2.FontItem;
import app.font2.FontUtils;
import app.fontfilter.FontCategory;
import app.list.ClickAction;
import com.media.lib.editorextra.OverlayParentView;
import com.text.photoeditor.R;
import start.Launch;

/** The full-screen font list opened from the font page, and its category tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FontBrowserTest {

    /**
     * Checks the tab whose tag matches the category, then calls Launch.settle before the caller
     * reads the list.
     */
    private static void pick(RadioGroup tabs, String tag) throws InterruptedException {
        tabs.check(tabs.findViewWithTag(tag).getId());
        Launch.settle();
    }

    @Test
    public void categoryTabReloadsTheListFromThatCategory() throws Exception {
        EditorFixture editor = new EditorFixture();
        // A TextEditorCallback listener and an overlay parent are set because the browser is shown
        // inside the session's overlayParent.
        editor.session.editor.listener = new TextEditorCallback();
        OverlayParentView overlays = new OverlayParentView(editor.session.activity, null);
        editor.session.overlayParent = overlays;
        TextToolsPanel panel = editor.panel;
        // Tapping the FORMAT entry of the tool strip builds its page into toolViews, which is then
        // searched for the category button.
        panel.toolAdapter.listener.onItemClick(panel.toolAdapter.items.indexOf(TextTool.FORMAT), ClickAction.ITEM);
        ((View) panel.toolViews.get(TextTool.FORMAT)).findViewById(R.id.btn_choose_font_category).performClick();

        View browser = overlays.findViewWithTag("don_t_close");
        RecyclerView list = browser.findViewById(R.id.fonts_rv);
        // Row count of the default category, kept to compare against after switching back.
        int defaults = list.getAdapter().getItemCount();
        assertTrue(defaults > 0);
        RadioGroup tabs = browser.findViewById(R.id.category_group);

        // The saved category starts empty here, so the list has no rows, and the panel's item
        // store records SAVED.
        pick(tabs, FontCategory.SAVED.tag);
        assertEquals(FontCategory.SAVED, panel.itemStore.category);
        assertEquals(0, list.getAdapter().getItemCount());
        pick(tabs, FontCategory.DEFAULT.tag);
        assertEquals(defaults, list.getAdapter().getItemCount());
        // With rows back in the list, the empty-state container has no children.
        assertEquals(0, ((android.view.ViewGroup) browser.findViewById(R.id.empty_container)).getChildCount());
    }

    @Test
    public void starredFontJoinsTheSavedCategoryAndASecondTapTakesItOut() {
        EditorFixture editor = new EditorFixture();
        editor.session.editor.listener = new TextEditorCallback();
        OverlayParentView overlays = new OverlayParentView(editor.session.activity, null);
        editor.session.overlayParent = overlays;
        TextToolsPanel panel = editor.panel;
        panel.toolAdapter.listener.onItemClick(panel.toolAdapter.items.indexOf(TextTool.FORMAT), ClickAction.ITEM);
        ((View) panel.toolViews.get(TextTool.FORMAT)).findViewById(R.id.btn_choose_font_category).performClick();
        RecyclerView list = overlays.findViewWithTag("don_t_close").findViewById(R.id.fonts_rv);
        // A layout pass gives row 0 a view holder whose star icon can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 400);
        FontAdapter.FontViewHolder row = (FontAdapter.FontViewHolder) list.findViewHolderForAdapterPosition(0);
        FontItem font = (FontItem) ((FontAdapter) list.getAdapter()).getItem(0);

        // The first tap adds the font to the saved category, and the second tap removes it again.
        row.favoriteIcon.performClick();
        assertTrue(FontUtils.getFontsForCategory(FontCategory.SAVED).contains(font));
        row.favoriteIcon.performClick();
        assertFalse(FontUtils.getFontsForCategory(FontCategory.SAVED).contains(font));
    }
}
