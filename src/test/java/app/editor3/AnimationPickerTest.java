/*
 * Calls AnimationPicker.onClick directly, after setting its fields by hand, against a TextOverlay
 * from EditorFixture. Picking the right slide after the left one replaces the left one in the
 * enter list. A tap on the active slide removes it and clears its selected state.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import animation.AnimationDirection;
import animation.SlideLeftEffect;
import app.App;
import app.layer.TextOverlay;
import app.media.PreviewEditorSession;
import com.solsavex.addtext.video.txtanim.TextAnimView;
import com.text.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AnimationPickerTest {

    private TextToolsPanel panel;
    private TextOverlay text;

    @Before
    public void setUp() {
        EditorFixture editor = new EditorFixture();
        panel = editor.panel;
        text = editor.text;
    }

    @Test
    public void oppositeSlidesReplaceEachOtherAndATapOnTheActiveOneRemovesIt() {
        Context context = panel.toolsRecycler.getContext();
        AnimationPicker picker = new AnimationPicker();
        picker.enterViews = new HashMap<>();
        picker.exitViews = new HashMap<>();
        picker.viewSet = new HashSet();
        // ENTER sends picks to the enter list and not the exit list.
        picker.animType = AnimationDirection.ENTER;
        picker.editorView = ((PreviewEditorSession) panel.host).view;
        picker.target = text;
        TextAnimView left = new TextAnimView(context, null);
        left.setId(R.id.anim_from_left);
        TextAnimView right = new TextAnimView(context, null);
        right.setId(R.id.anim_from_right);

        picker.onClick(left);
        picker.onClick(right);
        // Only one entry is left after the two taps, and its type is checked below.
        assertEquals(1, text.animationSet.enterList.size());
        assertTrue(text.animationSet.enterList.get(0) instanceof SlideLeftEffect);
        // The replaced button is no longer selected, and the new one is marked activated.
        assertFalse(left.isSelected());
        assertTrue(right.isActivated());

        // A second tap on the active slide removes it.
        picker.onClick(right);
        assertTrue(text.animationSet.enterList.isEmpty());
        assertFalse(right.isSelected());
    }
}
