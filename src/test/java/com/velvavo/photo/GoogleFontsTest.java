/*
 * Tests the text tool's font browser against a local HTTP server that Launch.fonts serves from a
 * folder shared by the whole class. The tests cover the All list, the language filter and the
 * download-then-apply path of a row. folder() fills that folder once. serve() clears the app's
 * static font caches and starts a server before each test, and stop() shuts it down and restores
 * the API base. browser() walks the UI from adding a text to the All tab, and families() and row()
 * read the list it shows.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.catalog.CategoryCatalog;
import app.editor.panel.TextTool;
import app.editor3.TextToolsPanel;
import app.font2.FontAdapter;
import app.font2.FontItem;
import app.font2.FontUtils;
import app.font2.GoogleFontsCache;
import app.fontfilter.FontCategory;
import app.layer.TextOverlay;
import app.list.ClickAction;
import app.typeface.TypefaceCache;
import app.util.AppPaths;
import com.sun.net.httpserver.HttpServer;
import com.text.photoeditor.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import start.Launch;

/** The Google fonts of the text tool's font browser, served from a folder by the launcher's stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoogleFontsTest {
    /**
     * A class rule, so the folder filled once in folder() is shared by both tests; temp is renewed
     * per test.
     */
    @ClassRule public static TemporaryFolder fonts = new TemporaryFolder();
    @Rule public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Started in serve() and stopped in stop() for every test.
     */
    HttpServer server;

    /**
     * The app keeps a list of more than 500 families only, so beside the two DejaVu fonts of the app's assets
     * (both padded past the row preview's download limit, 2 MiB or 4 MiB on Wi-Fi) the folder holds 499 copies of
     * DejaVu Serif whose name table names another family.
     */
    @BeforeClass
    public static void folder() throws Exception {
        // The two bundled fonts are read by a path relative to the working directory, so the tests
        // must run from the module folder.
        byte[] mono = Files.readAllBytes(new File("src/main/assets/fonts/font_18.ttf").toPath());
        byte[] serif = Files.readAllBytes(new File("src/main/assets/fonts/font_14.ttf").toPath());
        // Arrays.copyOf pads with zero bytes up to 4,300,000, which is past 4 MiB (4,194,304).
        Files.write(new File(fonts.getRoot(), "mono.ttf").toPath(), Arrays.copyOf(mono, 4_300_000));
        Files.write(new File(fonts.getRoot(), "serif.ttf").toPath(), Arrays.copyOf(serif, 4_300_000));
        // i runs from 100 to 598, giving 499 names that all have three digits. "Serif No.100" has
        // the same 12 characters' length as the name it replaces, so no byte offset in the file
        // moves.
        for (int i = 100; i < 599; i++) {
            // ISO-8859-1 maps each byte to exactly one char and back, so the string round trip
            // keeps every byte of the font.
            String font = new String(serif, StandardCharsets.ISO_8859_1);
            // The first pass replaces the name stored one byte per letter. The second pass
            // replaces the two-byte form, where the letters are separated by zero bytes.
            for (String between : new String[] {"", "\0"}) {
                font = font.replace(String.join(between, "DejaVu Serif".split("")), String.join(between, ("Serif No." + i).split("")));
            }
            Files.write(new File(fonts.getRoot(), i + ".ttf").toPath(), font.getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    @Before
    public void serve() throws Exception {
        // The app keeps these caches in static fields, so without resetting them a previous test's
        // files folder, font list or subsets would carry over.
        AppPaths.cachedFilesDir = null;
        FontUtils.cachedGoogleFonts = null;
        FontUtils.fonts = null;
        GoogleFontsCache.subsetFonts.clear();
        server = Launch.fonts(fonts.getRoot());
    }

    @After
    public void stop() {
        // stop(0) closes the server without waiting. The property and apiBase are reset so later
        // tests without a server get the default endpoint.
        server.stop(0);
        System.clearProperty("fonts.api.base");
        GoogleFontsCache.apiBase = "https://www.googleapis.com";
    }

    /** Adds a text, opens the full-screen font browser from the Font page and picks the All tab. */
    static View browser(ImageEditorActivity editor) throws Exception {
        Editors.click(editor, R.id.action_add_text);
        TextEditingTest.type(editor, "Hello");
        TextToolsPanel panel = ((app.editor5.OverlayController) editor.editor.controller).toolsController;
        // The FORMAT page is opened by calling the tool adapter's listener directly with that
        // tool's index, as a tap on it would.
        panel.toolAdapter.listener.onItemClick(panel.toolAdapter.items.indexOf(TextTool.FORMAT), ClickAction.ITEM);
        ((View) panel.toolViews.get(TextTool.FORMAT)).findViewById(R.id.btn_choose_font_category).performClick();
        // The full-screen browser is found by its tag inside the editor's overlay parent.
        View browser = editor.editor.overlayParent.findViewWithTag("don_t_close");
        RadioGroup tabs = browser.findViewById(R.id.category_group);
        tabs.check(tabs.findViewWithTag(FontCategory.ALL.tag).getId());
        Launch.settle();
        return browser;
    }

    /**
     * Reads familyName from every adapter item in order, including items with no bound row.
     */
    static List<String> families(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((FontItem) ((FontAdapter) list.getAdapter()).getItem(i)).familyName);
        }
        return names;
    }

    /** The row at position, with its preview loaded. */
    static View row(RecyclerView list, int position) throws Exception {
        // Settling first lets the list lay out and the preview load.
        // findViewHolderForAdapterPosition returns null for a position that has no bound row.
        Launch.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void allListsTheFolderAndALanguageKeepsTheFontsThatCoverIt() throws Exception {
        View browser = browser(Editors.open(temp));
        RecyclerView list = browser.findViewById(R.id.fonts_rv);
        List<String> all = families(list);
        // The count is 2 bundled fonts plus 499 copies, giving 501. The two bundled fonts come
        // first and the numbered copies follow in order, so index 500 holds "Serif No.598".
        assertEquals(501, all.size());
        assertEquals(Arrays.asList("DejaVu Sans Mono", "DejaVu Serif", "Serif No.100"), all.subList(0, 3));
        assertEquals("Serif No.598", all.get(500));

        // Picks the Arabic entry in the language dialog by its index in the category catalog; of
        // the folder's fonts, only the mono one is kept.
        browser.findViewById(R.id.g_fonts_lan).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView()
                .performItemClick(null, CategoryCatalog.categories.indexOf(FontCategory.ALL_LANG_ARABIC), 0);
        Launch.settle();
        assertEquals(Arrays.asList("DejaVu Sans Mono"), families(list));
    }

    @Test
    public void aFontNotYetDownloadedIsDownloadedThenDrawsTheSelectedText() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        RecyclerView list = browser(editor).findViewById(R.id.fonts_rv);

        // The server loses DejaVu Serif after listing it.
        View serifRow = row(list, 1);
        File serif = new File(fonts.getRoot(), "serif.ttf");
        File gone = new File(fonts.getRoot(), "serif.gone");
        assertTrue(serif.renameTo(gone));
        try {
            serifRow.performClick();
            Launch.settle();
            assertEquals("Failed", ShadowToast.getTextOfLatestToast());
        } finally {
            // The file is renamed back in finally because the folder is shared by the class and
            // the next steps need it.
            assertTrue(gone.renameTo(serif));
        }

        // The first click on an undownloaded row shows a dialog naming the family. Settling lets
        // the download finish, which shows a toast and dismisses the dialog.
        row(list, 0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("DejaVu Sans Mono", ((TextView) dialog.findViewById(R.id.font_family)).getText().toString());
        Launch.settle();
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());

        // Once the font is downloaded, a click applies it. The typeface cached under the family
        // name must be the very object the text draws with.
        row(list, 0).performClick();
        Launch.settle();
        TextOverlay text = (TextOverlay) Editors.overlays(editor).get(0);
        assertNotNull(TypefaceCache.INSTANCE.typefaces.get("DejaVu Sans Mono"));
        assertSame(TypefaceCache.INSTANCE.typefaces.get("DejaVu Sans Mono"), text.renderState.typeface);
    }
}
