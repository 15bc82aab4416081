/*
 * Applies a tapped gradient as the GL view's background. It first pushes an undo snapshot, then
 * builds a colon-joined start:end:angle string from the GradientFactory in items[0], scrolls the
 * list to the tapped position and clears the color list's selection.
 */
package app.editor2;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.GradientFactory;
import app.list.ItemClickCallback;
import app.list.ClickAction;
import app.list.ListScroller;
import app.editor.ToolAdapter;

import java.util.Locale;

public final class GradientSelectListener implements ItemClickCallback {
    public final BackgroundToolPanel host;
    public final RecyclerView list;
    public final ToolAdapter colorAdapter;

    public GradientSelectListener(BackgroundToolPanel host, RecyclerView list, ToolAdapter colorAdapter) {
        this.host = host;
        this.list = list;
        this.colorAdapter = colorAdapter;
    }

    @Override
    public final void onItemClick(int i, ClickAction itemView, Object[] items) {
        BackgroundToolPanel host = this.host;
        // The snapshot is taken before setGradient so undo returns the earlier background.
        host.pushSnapshot();
        GradientFactory gradient = (GradientFactory) items[0];
        Locale locale = Locale.US;
        int first = gradient.startColor;
        int third = gradient.angle;
        // For start 5, end 7 and angle 90 the string is "5:7:90".
        String value = first + ":" + gradient.endColor + ":" + third;
        host.videoView.setGradient(value);
        ListScroller.scrollTo(list, i);
        this.colorAdapter.clearSelection();
    }
}
