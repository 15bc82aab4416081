/*
 * Drives AddTextPanel against a hand-wired editor: a layout of views with the panel's ids, an
 * EditorSession linking activity, history, view and OverlayController, and one text layer. Showing
 * the panel loads the layer's text into the edit field. Clearing the field and clicking Done must
 * take the layer off the canvas and push an AddAction recording the layer and its index. It must
 * also leave the panel with no current overlay.
 */
package com.solsavex.addtext.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.text.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import app.App;
import app.history.HistoryManager;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import history.AddAction;
import transform.DrawContext;

/** Add / edit text panel: emptying an existing text and pressing Done deletes it, undoably. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AddTextPanelTest {

    @Test
    public void emptiedTextIsRemovedWithAnAddEntryToUndo() {
        // setup() runs the activity through its lifecycle so it can host content views.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The layout is built by hand: each child gets the id of its counterpart in the real
        // layout, and the tree becomes the activity's content.
        LinearLayout panelView = new LinearLayout(activity);
        panelView.setId(R.id.addText_panel_editText);
        ContextMenuAwareEditText edit = new ContextMenuAwareEditText(activity, null);
        edit.setId(R.id.addText_editText);
        Button cancel = new Button(activity);
        cancel.setId(R.id.btn_addtext_cancel);
        Button done = new Button(activity);
        done.setId(R.id.btn_addtext_done);
        panelView.addView(edit);
        panelView.addView(cancel);
        panelView.addView(done);
        FrameLayout root = new FrameLayout(activity);
        root.addView(panelView);
        activity.setContentView(root);

        EditorSession session = new EditorSession();
        session.activity = activity;
        session.history = new HistoryManager();
        session.view = new EditorView(activity, null);
        session.editor = new OverlayController();
        // The controller and the session refer to each other, and the back-link from controller to
        // session is set by hand.
        session.editor.host = session;
        session.editor.canvasState.setSize(1000, 500);
        session.editor.canvasState.setViewport(500, 500);
        TextOverlay text = new TextOverlay("Hello", new DrawContext(session.editor.canvasState), new TextOverlayStyle());
        session.editor.addOverlay(text, false, 0);

        AddTextPanel panel = new AddTextPanel();
        panel.mCtrl = session;
        // The panel's handler is created explicitly on the main looper, with the panel's
        // HideHandler as its callback.
        panel.handler = new Handler(Looper.getMainLooper(), new AddTextPanel.HideHandler(panel));
        panel.show(text, false);
        assertEquals("Hello", edit.getText().toString());
        edit.setText("");
        done.performClick();

        assertTrue(session.editor.overlays.isEmpty());
        // peekFirst reads the head of the undo stack, where the entry for the deletion is
        // expected.
        AddAction undo = (AddAction) session.history.undoStack.peekFirst();
        assertSame(text, undo.overlay);
        // Index 0 is the position the layer held when it was added.
        assertEquals(0, undo.index);
        // The layer keeps its original text, because the emptied field is not written back into
        // the removed layer.
        assertEquals("Hello", text.text);
        assertNull(panel.currentOverlay);
    }
}
