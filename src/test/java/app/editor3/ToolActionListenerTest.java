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
public class ToolActionListenerTest {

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
    public void savedStyleIsDeletedOnlyAfterTheYes() {
        RenderSurface styles = new RenderSurface();
        OverlayItem.Entry entry = new OverlayItem.Entry();
        entry.fileName = "s1";
        File folder = new File(OverlayItem.getDirectory(), "s1");
        new File(folder, "style").mkdirs();
        styles.items.add(entry);
        styles.selectedPosition = 0;

        new ToolActionListener(panel, styles, null).onItemClick(0, ClickAction.DELETE, entry);
        assertTrue(folder.exists());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(folder.exists());
        assertTrue(styles.items.isEmpty());
        assertEquals(-1, styles.selectedPosition);
    }
}
