package app.editor3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import animation.AnimationDirection;
import animation.SlideLeftEffect;
import app.App;
import app.editor.panel.OverlayItem;
import app.editor.panel.RenderSurface;
import app.history.HistoryManager;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.list.ClickAction;
import app.media.PreviewEditorSession;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.ui.editor.EditorView;
import com.solsavex.common.CircleView;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.solsavex.addtext.ui.editor.PositionControls;
import com.solsavex.addtext.video.txtanim.TextAnimView;
import com.text.photoeditor.R;
import transform.ContentSize;
import transform.DrawContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AnimationPickerTest {

    private HistoryManager history;
    private TextToolsPanel panel;
    private TextOverlay text;

    @Before
    public void setUp() {
        EditorFixture editor = new EditorFixture();
        history = editor.history;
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
        picker.animType = AnimationDirection.ENTER;
        picker.editorView = ((PreviewEditorSession) panel.host).view;
        picker.target = text;
        TextAnimView left = new TextAnimView(context, null);
        left.setId(R.id.anim_from_left);
        TextAnimView right = new TextAnimView(context, null);
        right.setId(R.id.anim_from_right);

        picker.onClick(left);
        picker.onClick(right);
        assertEquals(1, text.animationSet.enterList.size());
        assertTrue(text.animationSet.enterList.get(0) instanceof SlideLeftEffect);
        assertFalse(left.isSelected());
        assertTrue(right.isActivated());

        picker.onClick(right);
        assertTrue(text.animationSet.enterList.isEmpty());
        assertFalse(right.isSelected());
    }
}
