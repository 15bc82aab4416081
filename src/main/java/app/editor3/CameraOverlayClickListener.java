/*
 * Click handler whose kind picks one of two actions: kind 0 launches from the editor session's
 * activity, and any other kind resets the camera layout's editor state and hides its fit view.
 */
package app.editor3;

import android.view.View;
import android.widget.ImageView;

import app.media.Cache;
import app.media.EditorSession;
import com.media.lib.views.CameraFrameLayout;

public final class CameraOverlayClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public CameraOverlayClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditorSession session = (EditorSession) ((TextToolsPanel) this.target).host;
                Cache.launch(session.activity, 1, 8);
                return;
            default:
                CameraFrameLayout layout = (CameraFrameLayout) this.target;
                layout.editorState.reset();
                ImageView fitView = layout.fitView;
                // fitView may be null; when present, it is hidden and its click listener is
                // removed, so the hidden view no longer takes clicks.
                if (fitView != null) {
                    layout.fitView.setVisibility(View.GONE);
                    layout.fitView.setOnClickListener(null);
                }
                return;
        }
    }
}
