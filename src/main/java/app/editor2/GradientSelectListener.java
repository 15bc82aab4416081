package app.editor2;

import androidx.recyclerview.widget.RecyclerView;

import app.color.Gradient;
import app.list.ItemClickListener;
import app.list.ItemView;
import app.list.ListScroller;
import app.widget.ColorTileAdapter;

import java.util.Locale;

/**
 * Handles a tap on a gradient tile: records an undo snapshot before changing anything, then
 * applies the gradient and clears any solid color selection.
 */
public final class GradientSelectListener implements ItemClickListener {
    public final BackgroundToolPanel host;
    public final RecyclerView list;
    public final ColorTileAdapter colorAdapter;

    public GradientSelectListener(BackgroundToolPanel host, RecyclerView list, ColorTileAdapter colorAdapter) {
        this.host = host;
        this.list = list;
        this.colorAdapter = colorAdapter;
    }

    @Override
    public final void onItemClick(int i, ItemView itemView, Object[] items) {
        BackgroundToolPanel host = this.host;
        // The snapshot must come before setGradient so undo restores the previous background.
        host.pushSnapshot();
        Gradient gradient = (Gradient) items[0];
        Locale locale = Locale.US;
        int first = gradient.first;
        int third = gradient.third;
        // Encoded as "first:second:third", for example 1:2:3.
        String value = first + ":" + gradient.second + ":" + third;
        host.videoView.setGradient(value);
        ListScroller.scrollTo(list, i);
        this.colorAdapter.clearSelection();
    }
}
