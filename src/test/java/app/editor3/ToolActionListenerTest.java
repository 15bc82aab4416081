/*
 * Checks that deleting a saved style through ToolActionListener waits for the dialog's positive
 * button. The test sets up one entry named s1, with a style folder on disk, and marks it selected
 * in a RenderSurface. It sends a DELETE click and checks that the folder survives until the yes
 * button is pressed. Once the main looper has run, the folder, the list item and the selection are
 * all gone.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.App;
import app.editor.panel.OverlayItem;
import app.editor.panel.RenderSurface;
import app.list.ClickAction;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ToolActionListenerTest {

    private TextToolsPanel panel;

    @Before
    public void setUp() {
        EditorFixture editor = new EditorFixture();
        panel = editor.panel;
    }

    @Test
    public void savedStyleIsDeletedOnlyAfterTheYes() {
        RenderSurface styles = new RenderSurface();
        // The entry's fileName names its folder under OverlayItem's directory, and that folder is
        // what the delete removes.
        OverlayItem.Entry entry = new OverlayItem.Entry();
        entry.fileName = "s1";
        File folder = new File(OverlayItem.getDirectory(), "s1");
        new File(folder, "style").mkdirs();
        styles.items.add(entry);
        styles.selectedPosition = 0;

        // The third constructor argument is null; the click names item 0 and its entry.
        new ToolActionListener(panel, styles, null).onItemClick(0, ClickAction.DELETE, entry);
        // The folder still exists before the answer, so nothing is deleted on the click alone.
        assertTrue(folder.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes in work posted to the main looper, so the looper is idled before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(folder.exists());
        assertTrue(styles.items.isEmpty());
        // The only item is gone, so the selection falls back to -1.
        assertEquals(-1, styles.selectedPosition);
    }
}
