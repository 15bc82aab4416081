/*
 * Moves and scales the texture fill of the selected text overlay in response to touch gestures on
 * the preview. onGestureStart takes the selected text only if its style has a texture file, and
 * opens a history change for it. onPan and onZoomRotate then change the style's texture offset and
 * scale on that overlay and redraw. onGestureEnd commits the change and clears both shared fields,
 * so onGestureStart must run first for the other calls to take effect.
 */
package app.editor3;

import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import com.solsavex.addtext.ui.TouchInterceptView;
import com.solsavex.addtext.ui.editor.TexturePreview;
import transform.DrawContext;
import transform.ContentSize;
import app.history.Dispatcher;

public final class PreviewTouchHandler implements TouchInterceptView.TouchObserver {
    /**
     * Null outside a gesture, or when the selection has no texture; in both cases onPan and
     * onZoomRotate do nothing.
     */
    public TextOverlay currentClip;
    public Dispatcher historyEntry;
    public final TextToolsPanel holder;
    public final TexturePreview preview;

    public PreviewTouchHandler(TextToolsPanel textToolsPanel, TexturePreview texturePreview) {
        this.holder = textToolsPanel;
        this.preview = texturePreview;
    }

    @Override
    public final void onPan(float dx, float dy) {
        TextOverlay textOverlay = this.currentClip;
        if (textOverlay != null) {
            TextOverlayStyle settings = textOverlay.style;
            float translateX = settings.textureTranslateX;
            DrawContext drawContext = textOverlay.transformState;
            ContentSize border = drawContext.size;
            // The screen delta is divided by the overlay's scale times its size scale; e.g. dx 20
            // with scaleX 2 and size scaleX 5 adds 2 to the offset.
            settings.textureTranslateX = (dx / (drawContext.scaleX * border.scaleX)) + translateX;
            float translateY = settings.textureTranslateY;
            settings.textureTranslateY = (dy / (drawContext.scaleY * border.scaleY)) + translateY;
            // curvedText and invalidateAll run after the style changes, so the overlay is rebuilt
            // with the new offsets before the preview is invalidated.
            textOverlay.curvedText();
            textOverlay.invalidateAll();
            this.preview.invalidate();
        }
    }

    @Override
    public final void onZoomRotate(float scale, float angle) {
        TextOverlay textOverlay = this.currentClip;
        if (textOverlay != null) {
            TextOverlayStyle settings = textOverlay.style;
            // The scale compounds on each event and both axes take the X result, so any earlier
            // difference between them is lost; e.g. factors 1.5 then 2 give 3. Only the scale
            // factor is applied.
            float newScale = settings.textureScaleX * scale;
            settings.textureScaleX = newScale;
            settings.textureScaleY = newScale;
            textOverlay.curvedText();
            textOverlay.invalidateAll();
            this.preview.invalidate();
        }
    }

    @Override
    public final void onGestureStart() {
        TextToolsPanel textToolsPanel = this.holder;
        TextOverlay selected = ((EditorSession) textToolsPanel.host).editor.getSelectedText();
        this.currentClip = selected;
        // With no selected text or no texture file, no history change is opened.
        if (selected == null || !selected.style.hasTextureFile()) {
            this.currentClip = null;
            return;
        }
        this.historyEntry = ((EditorSession) textToolsPanel.host).history.beginChange(this.currentClip);
        textToolsPanel.editorPanel.beginInteraction();
    }

    @Override
    public final void onGestureEnd() {
        this.holder.editorPanel.endInteraction();
        Dispatcher dispatcher = this.historyEntry;
        if (dispatcher != null) {
            TextOverlay clip = this.currentClip;
            if (clip != null) {
                // A commit happens only when the start opened a change and the overlay is still
                // set, which closes the history step opened at gesture start.
                dispatcher.commit(clip);
            }
        }
        // Clearing both fields stops later pan or zoom events from changing the overlay until the
        // next start.
        this.historyEntry = null;
        this.currentClip = null;
    }
}
