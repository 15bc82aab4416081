package app.editor3;

import android.view.View;

/**
 * Photo button of the texture tool (kind 0): opens the picker for the image that fills the
 * letters of the selected text.
 */
public final class TexturePhotoClickListener implements View.OnClickListener {
    public final int kind;
    public final TextToolsPanel panel;

    public TexturePhotoClickListener(int kind, TextToolsPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Runs the action at once on the click, with kind 0 for the texture photo.
        new DeferredAction2(0, panel).run();
    }
}
