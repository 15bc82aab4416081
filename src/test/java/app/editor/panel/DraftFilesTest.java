/*
 * Tests two parts of draft handling. DraftFiles.copyFontFile copies a font into a subfolder of the
 * named draft chosen by the font's category, and points the item's filePath at the copy.
 * CorruptFileDialog shows an alert with the corrupted-file message that has a positive button and
 * no visible negative button, and the positive button dismisses it.
 */
package app.editor.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.App;
import app.font2.FontItem;

import com.text.photoeditor.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Files a draft keeps beside its project, and the warning for a file that can't be read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DraftFilesTest {

    /**
     * Writes a three-byte file into the app's files directory so the copy can be checked by its
     * length, and returns a FontItem that points at it.
     */
    static FontItem font(String category, String name) throws Exception {
        File file = new File(App.context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {1, 2, 3});
        }
        FontItem item = new FontItem();
        item.category = category;
        item.filePath = file.getPath();
        item.familyName = name;
        return item;
    }

    @Test
    public void fontsAreCopiedIntoTheDraftFolderOfTheirKind() throws Exception {
        FontItem user = font("user_fonts", "Mine.ttf");
        DraftFiles.copyFontFile("d1", user);
        // The path is the failure message; a "user_fonts" item ends up under the draft's .rsfu
        // folder.
        assertTrue(user.filePath, user.filePath.endsWith(".drafts/d1/.rsfu/Mine.ttf"));
        // Three bytes show that the content was copied and not just the path changed.
        assertEquals(3, new File(user.filePath).length());

        FontItem google = font("g_fonts", "Lobster.ttf");
        DraftFiles.copyFontFile("d1", google);
        // A "g_fonts" item lands at the path getResourceFile gives for the same draft and name,
        // under .rsfg.
        assertEquals(DraftFiles.getResourceFile("d1", "Lobster.ttf"), google.filePath);
        assertTrue(google.filePath.endsWith(".drafts/d1/.rsfg/Lobster.ttf"));
        assertEquals(3, new File(google.filePath).length());
    }

    @Test
    public void corruptFileWarningHasOneOkButton() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CorruptFileDialog.showCorruptFileDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_corrupted_file),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the click posted before the dialog's state is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
    }
}
