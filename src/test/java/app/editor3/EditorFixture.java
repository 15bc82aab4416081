/*
 * Builds a themed AppCompatActivity whose root holds a tool strip and two empty containers under
 * the ids the text tools use. It then wires one PreviewEditorSession to a HistoryManager, an
 * OverlayController and an EditorView, and creates the panel last. Callers reach the history,
 * session, sample text and panel through the final fields.
 */
package app.editor3;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.history.HistoryManager;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.PreviewEditorSession;
import com.solsavex.addtext.ui.editor.EditorView;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;
import transform.ContentSize;
import transform.DrawContext;

/** An editor session with the text tools panel and one selected text "Hello", as the editor screen sets them up. */
final class EditorFixture {
    final HistoryManager history = new HistoryManager();
    final PreviewEditorSession session = new PreviewEditorSession();
    final TextOverlay text = new TextOverlay("Hello", new DrawContext(new ContentSize()), new TextOverlayStyle());
    final TextToolsPanel panel;

    EditorFixture() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup runs the activity's creation, so views made from this
        // activity get AppTheme attributes.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        FrameLayout root = new FrameLayout(activity);
        FrameLayout tools = new FrameLayout(activity);
        tools.setId(R.id.text_tools);
        RecyclerView strip = new RecyclerView(activity);
        strip.setId(R.id.text_tools_recycler);
        tools.addView(strip);
        root.addView(tools);
        // Containers for styles and tool pages sit next to the tool strip in the same root.
        for (int id : new int[] {R.id.styles_container, R.id.text_tool_container}) {
            FrameLayout container = new FrameLayout(activity);
            container.setId(id);
            root.addView(container);
        }
        activity.setContentView(root);

        session.activity = activity;
        session.context = activity;
        // History and session point at each other: the history's host is the session, and the
        // session's history is this one.
        history.host = session;
        session.history = history;
        session.editor = new OverlayController();
        session.view = new EditorView(activity, null);
        // Inserted at index 0 so the canvas is drawn beneath the tool containers in the
        // FrameLayout.
        root.addView(session.view, 0);
        // The text is only marked selected, not added as an overlay. Cases that need it on the
        // canvas call addOverlay themselves.
        session.editor.selected = text;
        // The panel is created only after the session is fully wired.
        panel = new TextToolsPanel(session);
    }
}
