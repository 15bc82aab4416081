/*
 * Robolectric tests that drive a real ImageEditorActivity, opened by Editors.open over the test's
 * temporary folder, through clicks on its view ids. Each click or helper is followed by
 * Launch.settle so that queued main-thread work has run before the assertions read the activity's
 * fields (toolController, the selected overlay, the overlay list). The static helpers type, page
 * and openFontBrowser are chained in order: the add-text tool must already be open before type is
 * called, and a text must exist before a tool page or the font list opens. TextTextureTest also
 * uses type.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.font2.FontAdapter;
import app.font2.FontUtils;
import app.fontfilter.FontCategory;
import app.util.DensityUtils;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;
import app.media.SecondTextHintState;
import java.time.Duration;
import android.net.Uri;
import android.view.View;
import app.layer.BitmapItem;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.media.AddTextPanel;
import android.widget.TextView;
import com.solsavex.addtext.wheel.WheelView;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** Text overlays through the add-text tool: add, copy, undo and redo (with the open page's values), done, selection and back; the font list, size ruler and colour picker of its tools. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextEditingTest {

    /**
     * Each test gets a new folder for the editor's picture and any test images; JUnit deletes it
     * after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Types text into the open text box and confirms it. */
    public static void type(ImageEditorActivity editor, String text) throws Exception {
        // touchHandler holds the add-text panel only once the add-text tool has been opened, so
        // callers open it first.
        AddTextPanel panel = editor.toolController.touchHandler;
        panel.editPanel.editText.setText(text);
        // Clicking the box's own done button is what turns the typed text into an overlay;
        // settling lets that posted work finish.
        panel.editPanel.panelView.findViewById(R.id.btn_addtext_done).performClick();
        Launch.settle();
    }

    @Test
    public void addCopyUndoRedoAndDone() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        type(editor, "Hello");
        // The first Done adds exactly one overlay, which holds the typed text.
        assertEquals(1, Editors.overlays(editor).size());
        TextOverlay first = (TextOverlay) Editors.overlays(editor).get(0);
        assertEquals("Hello", first.text);

        // add_txt_btn opens a fresh text box, so "World" becomes a second overlay instead of
        // replacing the first.
        Editors.click(editor, R.id.add_txt_btn);
        type(editor, "World");
        assertEquals(2, Editors.overlays(editor).size());
        OverlayLayer second = Editors.overlays(editor).get(1);

        // The copy is added at the end of the list (index 2) as a separate object that carries the
        // same text.
        Editors.click(editor, R.id.overlay_copy);
        assertEquals(3, Editors.overlays(editor).size());
        OverlayLayer copy = Editors.overlays(editor).get(2);
        assertNotSame(second, copy);
        assertEquals("World", ((TextOverlay) copy).text);

        // Undo takes the copy away; with the copy still selected that would close the tool (its
        // selection drops), so the first text is selected before.
        editor.editor.editor.selectOverlay(first, true, false);
        // Undo removes the copy, which was the last step, and leaves the add-text tool open.
        Editors.click(editor, R.id.action_undo);
        assertEquals(2, Editors.overlays(editor).size());
        assertTrue(editor.toolController.activeTool instanceof AddTextPanel);
        Editors.click(editor, R.id.action_redo);
        assertEquals(3, Editors.overlays(editor).size());
        // Redo puts back the very object that was undone, not a new duplicate, so assertSame
        // holds.
        assertSame(copy, Editors.overlays(editor).get(2));
    }

    /** Done with a tool page open, its button in view in the top bar, hides the page with the tools; the picture area gets its height back. */
    @Test
    public void doneWithAToolPageOpenHidesThePageAndThePictureAreaIsFullHeight() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        View picture = editor.findViewById(R.id.gl_view_container);
        // The height is read before any tool opens and serves as the full height that must come
        // back after Done.
        int full = picture.getHeight();
        Editors.click(editor, R.id.action_add_text);
        type(editor, "Hello");
        // Index 1 of the tool strip opens a page that takes room below the picture.
        page(editor, 1);
        View page = editor.findViewById(R.id.text_tool_container);
        assertTrue(page.isShown());
        View done = editor.findViewById(R.id.add_txt_done);
        android.graphics.Rect seen = new android.graphics.Rect();
        // getLocalVisibleRect returns true and a rectangle as wide as the button only if none of
        // the button is clipped.
        assertTrue(done.getLocalVisibleRect(seen) && seen.width() == done.getWidth());

        Editors.click(editor, R.id.add_txt_done);
        assertTrue(!page.isShown());
        // Done must give the picture container back exactly the height it had before the tool
        // opened.
        assertEquals(full, picture.getHeight());
    }

    @Test
    public void selectingAnOverlayOpensAddTextAndDeselectingClosesIt() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        type(editor, "Hi");
        // The tool is closed first, so the selection below is what opens it again.
        Editors.click(editor, R.id.add_txt_done);
        OverlayLayer text = Editors.overlays(editor).get(0);

        editor.editor.editor.selectOverlay(text, true, false);
        Launch.settle();
        assertTrue(editor.toolController.activeTool instanceof AddTextPanel);
        assertSame(text, editor.editor.editor.selected);

        // Selecting null clears the selection, and with it the active tool.
        editor.editor.editor.selectOverlay(null, true, false);
        Launch.settle();
        assertNull(editor.toolController.activeTool);
    }

    @Test
    public void backClosesTheTextBoxThenTheToolThenTheEditor() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        AddTextPanel panel = editor.toolController.touchHandler;
        // Opening the tool shows the text box straight away.
        assertEquals(View.VISIBLE, panel.editPanel.panelView.getVisibility());

        // The first back press hides only the text box; the panel stays the active tool.
        editor.onBackPressed();
        Launch.settle();
        assertTrue(panel.editPanel.panelView.getVisibility() != View.VISIBLE);
        assertSame(panel, editor.toolController.activeTool);

        // The second back press closes the tool without finishing the activity.
        editor.onBackPressed();
        Launch.settle();
        assertNull(editor.toolController.activeTool);
        assertTrue(!editor.isFinishing());

        // Only with no tool and no text box open does back finish the activity.
        editor.onBackPressed();
        Launch.settle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theSelectedOverlaysKindPicksItsToolsPanel() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        type(editor, "Hi");
        // With a text selected, toolsController's view is the one shown and textController's view
        // is hidden.
        app.editor5.OverlayController panels = (app.editor5.OverlayController) editor.editor.controller;
        assertEquals(View.VISIBLE, panels.toolsController.toolsView.getVisibility());
        assertTrue(panels.textController.toolsView.getVisibility() != View.VISIBLE);

        Uri a = Uri.fromFile(Editors.picture(temp, "a.png", 0xff20a0ff));
        Uri b = Uri.fromFile(Editors.picture(temp, "b.png", 0xffa020ff));
        // Request code 100 with two picked images adds photo overlays; one of them is then
        // selected.
        editor.onActivityResult(100, Activity.RESULT_OK, AddPhotoTest.picked(a, b));
        Launch.settle();
        // The controller is fetched again so the check reads the one in place after the photos
        // were added.
        panels = (app.editor5.OverlayController) editor.editor.controller;
        assertTrue(editor.editor.editor.selected instanceof BitmapItem);
        // A BitmapItem selection shows textController's view instead.
        assertEquals(View.VISIBLE, panels.textController.toolsView.getVisibility());
    }

    /**
     * The pulse of the add-text button is set up on its ViewPropertyAnimator (250 ms out, 250 ms
     * back); Robolectric does not step that animation, so the test reads its set-up.
     */
    static long pulseAfterDone(AddTextPanel panel) {
        // A duration of 1 marks the animator; if Done starts the pulse, the duration becomes 250,
        // and otherwise it stays 1.
        panel.addTextButton.animate().setDuration(1);
        panel.editPanel.panelView.findViewById(R.id.btn_addtext_done).performClick();
        // Sixty milliseconds of looper time let a posted pulse start; its 250 ms run is never
        // stepped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        return panel.addTextButton.animate().getDuration();
    }

    @Test
    public void firstTextDoneMakesTheAddButtonPulseOnce() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        AddTextPanel panel = editor.toolController.touchHandler;
        panel.editPanel.editText.setText("Hello");
        // The first text's Done starts the pulse (duration 250).
        assertEquals(250, pulseAfterDone(panel));
        assertTrue(SecondTextHintState.instance.hintShown);
        // The hint is recorded both in the singleton and under "second_text_hint" in
        // "locals.prefs", so later Done clicks know it was shown.
        assertTrue(editor.getSharedPreferences("locals.prefs", 0).getBoolean("second_text_hint", false));
        Launch.settle();

        Editors.click(editor, R.id.add_txt_btn);
        panel.editPanel.editText.setText("World");
        // The second text's Done leaves the marker at 1, so there was no second pulse.
        assertEquals(1, pulseAfterDone(panel));
    }

    /** Opens the full-screen font list from the Font page of a new text "Hello". */
    static View openFontBrowser(ImageEditorActivity editor) throws Exception {
        Editors.click(editor, R.id.action_add_text);
        type(editor, "Hello");
        // The font category button opens the full-screen list inside overlayParent.
        Editors.click(editor, R.id.btn_choose_font_category);
        // The list's root is found by its tag; findViewWithTag returns null if no such view is
        // attached.
        return editor.overlayParent.findViewWithTag("don_t_close");
    }

    @Test
    public void fullScreenFontRowAppliesItsFontToTheText() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        RecyclerView list = openFontBrowser(editor).findViewById(R.id.fonts_rv);
        // The adapter's first item is kept so that the test can compare identity after the row is
        // clicked.
        Object font = ((FontAdapter) list.getAdapter()).getItem(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click stores that same font object as the first font value of the selected
        // text's style.
        assertSame(font, ((TextOverlay) editor.editor.editor.selected).style.fontInfo.values.get(0));
    }

    @Test
    public void allFontsOfflineBeforeAnyCatalogueShowsTheEmptyListPlaceholder() throws Exception {
        // With no active network and the cached catalogue cleared, no font list can be loaded or
        // reused.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        FontUtils.cachedGoogleFonts = null;
        ImageEditorActivity editor = Editors.open(temp);
        View browser = openFontBrowser(editor);
        RadioGroup tabs = browser.findViewById(R.id.category_group);
        // The ALL tab is found by its tag and checked the way a user tap would check it.
        tabs.check(tabs.findViewWithTag(FontCategory.ALL.tag).getId());
        Launch.settle();
        assertEquals(0, ((RecyclerView) browser.findViewById(R.id.fonts_rv)).getAdapter().getItemCount());
        // An empty adapter shows a single placeholder view in empty_container.
        assertEquals(1, ((ViewGroup) browser.findViewById(R.id.empty_container)).getChildCount());
    }

    /** The font list, the size ruler and the colour picker lie over the editor and the tools, with room for their rows. */
    @Test
    public void fontListSizeRulerAndColourPickerOpenWithRoom() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        RecyclerView list = openFontBrowser(editor).findViewById(R.id.fonts_rv);
        // More than four laid-out rows show that the list was given room to display them.
        assertTrue(list.getChildCount() > 4);
        // Back closes the font list before the size ruler is opened.
        editor.onBackPressed();
        Editors.click(editor, R.id.font_size);
        // The size ruler is the first child of overlayParent; at least three visible rows show it
        // has room.
        assertTrue(((RecyclerView) editor.overlayParent.getChildAt(0)).getChildCount() >= 3);
        editor.onBackPressed();
        page(editor, 1);
        Editors.click(editor, R.id.btn_color_picker);
        // The colour picker must be taller than 48 dp, converted to pixels for this xhdpi screen.
        assertTrue(editor.overlayParent.findViewById(R.id.color_picker).getHeight() > DensityUtils.dpToPx(48));
    }

    /** Opens a page of the text tool strip by its place in the strip. */
    static void page(ImageEditorActivity editor, int index) throws Exception {
        RecyclerView strip = editor.findViewById(R.id.text_tools_recycler);
        // The strip scrolls first so that the holder at index is bound;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        strip.scrollToPosition(index);
        Launch.settle();
        strip.findViewHolderForAdapterPosition(index).itemView.performClick();
        Launch.settle();
    }

    @Test
    public void undoAndRedoShowTheRestoredValuesOnTheOpenPage() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        type(editor, "Hello");
        View bold = editor.findViewById(R.id.btn_bold);
        // Bold is the first recorded step.
        Editors.click(editor, R.id.btn_bold);
        // Page 6 holds the letter-spacing wheel.
        page(editor, 6);
        WheelView wheel = editor.findViewById(R.id.letter_space_s);
        // The listener calls copy a user drag (start, value, stop), so the change is recorded as
        // one history step.
        wheel.listener.onTrackingStart();
        wheel.setProgress(6f);
        wheel.listener.onValueChanged(6f);
        wheel.listener.onTrackingStop();
        TextView spacing = editor.findViewById(R.id.lt_txt);
        // A wheel value of 6 shows as "12" on the label.
        assertEquals("12", spacing.getText().toString());

        Editors.click(editor, R.id.action_undo);
        // Undoing the spacing step updates the label on the page that is open, without reopening
        // it.
        assertEquals("0", spacing.getText().toString());
        page(editor, 0);
        // Only the spacing was undone, so bold is still on.
        assertTrue(bold.isSelected());
        Editors.click(editor, R.id.action_undo);
        assertFalse(bold.isSelected());
        // Redo re-applies steps in the reverse order of undo, so bold comes back first and the
        // spacing after it.
        Editors.click(editor, R.id.action_redo);
        assertTrue(bold.isSelected());
        page(editor, 6);
        Editors.click(editor, R.id.action_redo);
        assertEquals("12", spacing.getText().toString());
    }
}
