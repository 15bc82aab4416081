/*
 * On a click, and only while a text is selected, shows the given view and then runs the show
 * action followed by the done action. With no selected text, the click does nothing.
 */
package app.editor3;

import android.view.View;

import app.media.EditorSession;
import app.video.events.ToolStateTask;

public final class VisibilityClickListener implements View.OnClickListener {
    public final TextToolsPanel host;
    public final View view;
    public final Runnable onShow;
    public final Runnable onDone;

    public VisibilityClickListener(TextToolsPanel host, View view, ToolStateTask onShow, DeferredUiUpdate onDone) {
        this.host = host; this.view = view; this.onShow = onShow; this.onDone = onDone;
    }

    @Override
    public final void onClick(View v) {
        if (((EditorSession) host.host).editor.getSelectedText() != null) {
            view.setVisibility(View.VISIBLE);
            onShow.run();
            onDone.run();
        }
    }
}
