/*
 * Creates two text overlays and gives the first a distinct shadow colour. With the first selected,
 * tapping grid position 0 saves its style as a new entry that has its own folder under the styles
 * directory. With the second selected, tapping that entry copies the style onto it but leaves its
 * text alone. Launch.settle runs between steps so the grid and the selection can catch up.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import app.editor.panel.OverlayItem;
import app.editor.panel.RenderSurface;
import app.layer.TextOverlay;
import com.text.photoeditor.R;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import start.Launch;

/** Saved text styles from the add-text tool's style button: the selected text saved as a style, applied to another. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SavedStylesFlowTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void freshFilesFolder() {
        app.util.AppPaths.cachedFilesDir = null;
    }

    @Test
    public void selectedTextIsSavedAsAStyleThatRestylesAnotherText() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        Editors.click(editor, R.id.action_add_text);
        TextEditingTest.type(editor, "Styled");
        TextOverlay styled = (TextOverlay) Editors.overlays(editor).get(0);
        // A distinctive shadow colour, traced through the saved style onto the other text.
        styled.style.shadowColor = 0xff112233;
        Editors.click(editor, R.id.add_txt_btn);
        TextEditingTest.type(editor, "Plain");
        TextOverlay plain = (TextOverlay) Editors.overlays(editor).get(1);

        editor.editor.editor.selectOverlay(styled, true, false);
        Editors.click(editor, R.id.style_button);
        RecyclerView grid = editor.findViewById(R.id.styles_recycler);
        RenderSurface styles = (RenderSurface) grid.getAdapter();
        int before = styles.getItemCount();
        // Position 0 saves the current selection. The new entry appears at position 1, and its tag
        // names a folder in the styles directory.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Launch.settle();
        assertEquals(before + 1, styles.getItemCount());
        OverlayItem.Entry saved = styles.getEntry(1);
        assertTrue(new File(OverlayItem.getStylesDir(), saved.tag).isDirectory());

        editor.editor.editor.selectOverlay(plain, true, false);
        Launch.settle();
        // The grid is laid out again so that position 1 has a bound view holder to click.
        grid.requestLayout();
        Launch.settle();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Launch.settle();
        // Only the style is applied: the text stays "Plain" while the shadow colour arrives.
        assertEquals("Plain", plain.text);
        assertEquals(0xff112233, plain.style.shadowColor);
    }
}
