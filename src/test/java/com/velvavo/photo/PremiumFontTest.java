/*
 * Builds a FontAdapter on the editor session and calls RewardDialogListener.onClick directly, with
 * a null dialog and button 0. It then checks that no overlay view was added and that the latest
 * toast shows the gen_failed string.
 */
package com.velvavo.photo;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import app.font2.FontAdapter;
import app.font2.RewardDialogListener;
import com.text.photoeditor.R;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Watching a reward for a premium font: the ads stand-in grants none, so the font stays locked. */
@RunWith(RobolectricTestRunner.class)
public class PremiumFontTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void rewardRequestEndsWithoutRewardAndTellsTheUser() throws Exception {
        ImageEditorActivity editor = Editors.open(temp);
        // The overlay child count before the request. It must stay the same, because no font gets
        // applied.
        int before = editor.editor.overlayParent.getChildCount();
        FontAdapter adapter = new FontAdapter(editor.editor, false, "Abc");

        new RewardDialogListener(adapter).onClick(null, 0);

        assertEquals(before, editor.editor.overlayParent.getChildCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gen_failed), ShadowToast.getTextOfLatestToast());
    }
}
