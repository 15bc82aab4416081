/*
 * Forwards each color picked from a list to the text tools panel's applyColorChange, together with
 * the text, the two circle views and a fixed true flag, so the panel does all the work.
 */
package app.editor3;

import app.layer.TextOverlay;
import com.solsavex.common.CircleView;
import app.list.BaseListAdapter;

public final class ColorCallback implements BaseListAdapter.ColorSelectionCallback {

    public final TextToolsPanel owner;
    public final TextOverlay project;
    public final CircleView startCircle;
    public final CircleView endCircle;

    public ColorCallback(
            TextToolsPanel owner,
            TextOverlay project,
            CircleView startCircle,
            CircleView endCircle
    ) {
        this.owner = owner;
        this.project = project;
        this.startCircle = startCircle;
        this.endCircle = endCircle;
    }

    @Override
    public void onColorChanged(int color) {
        owner.applyColorChange(project, color, true, startCircle, endCircle);
    }
}
