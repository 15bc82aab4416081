/*
 * Puts a copy of a bundled font into the app's Fonts folder, then opens the FORMAT page with the
 * CUSTOM category so that font is listed. It applies the font to the text and deletes it through
 * the row's long-press menu and the confirmation dialog. The result is checked in three places:
 * the file on disk, the adapter's items and the text's font info.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.App;
import app.editor.panel.TextTool;
import app.editor5.TextEditorCallback;
import app.font2.FontAdapter;
import app.font2.FontItem;
import app.fontfilter.FontCategory;
import app.list.ClickAction;
import app.util.AppPaths;
import com.media.lib.editorextra.OverlayParentView;
import com.text.photoeditor.R;
import start.Launch;

/** A font of the user's own, deleted from a long press on its row in the font page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FontDeleteTest {

    @Test
    public void deletedUserFontLeavesTheListTheTextAndTheDisk() throws Exception {
        // A bundled asset is copied under the files directory's Fonts folder, so the custom
        // category has one real font file to list.
        File font = new File(AppPaths.getFilesDirPath() + "Fonts/Mine.ttf");
        font.getParentFile().mkdirs();
        try (InputStream in = App.context.getAssets().open("fonts/font_5.ttf");
                FileOutputStream out = new FileOutputStream(font)) {
            in.transferTo(out);
        }
        EditorFixture editor = new EditorFixture();
        editor.session.editor.listener = new TextEditorCallback();
        editor.session.editor.host = editor.session;
        // The text is added as an overlay so it is on the canvas when the font is removed.
        editor.session.editor.addOverlay(editor.text, false, 0);
        OverlayParentView overlays = new OverlayParentView(editor.session.activity, null);
        ((android.view.ViewGroup) editor.session.activity.findViewById(android.R.id.content)).addView(overlays);
        editor.session.overlayParent = overlays;
        TextToolsPanel panel = editor.panel;
        panel.toolAdapter.listener.onItemClick(panel.toolAdapter.items.indexOf(TextTool.FORMAT), ClickAction.ITEM);
        View page = (View) panel.toolViews.get(TextTool.FORMAT);

        // The custom tab of the full list, then the full list closed: the font page lists the user's fonts.
        page.findViewById(R.id.btn_choose_font_category).performClick();
        View browser = overlays.findViewWithTag("don_t_close");
        RadioGroup tabs = browser.findViewById(R.id.category_group);
        tabs.check(tabs.findViewWithTag(FontCategory.CUSTOM.tag).getId());
        Launch.settle();
        overlays.removeView(browser);
        RecyclerView list = page.findViewById(R.id.font_recycler);
        FontAdapter fonts = (FontAdapter) list.getAdapter();
        // Row 0 of the custom list is expected to be the copied font, which isUserFont confirms.
        FontItem mine = (FontItem) fonts.getItem(0);
        assertTrue(mine.isUserFont());
        // The text uses the font before the delete, so the last check can see that it was
        // replaced.
        editor.text.addFont(mine, 0, 5);

        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Laid out so row 0 has a view to long-press.
        list.layout(0, 0, 1000, 400);
        // The long press adds a menu view as the last child of the overlay parent. Clicking it
        // opens the confirmation dialog.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        overlays.getChildAt(overlays.getChildCount() - 1).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // After confirming, the main looper is idled so work posted by the delete has run before
        // the checks.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(font.exists());
        assertFalse(fonts.items.contains(mine));
        // The text's font info entry at index 2 no longer holds the deleted font object.
        assertNotSame(mine, editor.text.style.fontInfo.values.get(2));
    }
}
