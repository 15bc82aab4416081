/*
 * Click handler that puts the selected text's texture back to zero offset and unit scale inside a
 * history change, then rebuilds and redraws the text and refreshes the texture preview.
 */
package preview;

import android.view.View;

import app.editor3.TextToolsPanel;
import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import com.solsavex.addtext.ui.editor.TexturePreview;

/**
 * Reset button of the texture tool (kind 1): the texture of the selected text goes back to no
 * offset and scale 1, as one undo step.
 */
public final class PreviewDragListener implements View.OnClickListener {
    public final int kind;
    public final TextToolsPanel panel;
    public final TexturePreview preview;

    public PreviewDragListener(int kind, TextToolsPanel panel, TexturePreview preview) {
        this.kind = kind;
        this.panel = panel;
        this.preview = preview;
    }

    @Override
    public final void onClick(View view) {
        EditorSession session = (EditorSession) panel.host;
        TextOverlay text = session.editor.getSelectedText();
        // With no selected text or no texture file there is nothing to reset, and no history
        // change is opened.
        if (text == null || !text.style.hasTextureFile()) {
            return;
        }
        // beginChange comes before any field changes and commit after the text is rebuilt, so the
        // one history step covers the whole reset.
        Dispatcher dispatcher = session.history.beginChange(text);
        TextOverlayStyle settings = text.style;
        settings.textureTranslateX = 0f;
        settings.textureTranslateY = 0f;
        settings.textureScaleX = 1f;
        settings.textureScaleY = 1f;
        text.curvedText();
        text.invalidateAll();
        dispatcher.commit(text);
        preview.invalidate();
    }
}
