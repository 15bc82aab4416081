/*
 * Color picker callback for a text overlay. Picking a color records the overlay into the
 * dispatcher, pushes the dispatcher onto history, and adds the color to the color list before
 * scrolling it to the top. Committing a color applies it with the current opacity across the whole
 * text.
 */
package app.editor3;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.ColorPickerHelper;
import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.media.EditorSession;
import com.solsavex.addtext.ui.EditorSeekBar;

public final class TimelineCallback implements ColorPickerHelper.ColorCommitCallback {
    public final TextToolsPanel tools;
    public final TextOverlay overlay;
    public final EditorSeekBar opacitySeek;
    public final ImageView scroll;
    public final Dispatcher dispatcher;
    public final ColorListAdapter colorAdapter;
    public final RecyclerView recyclerView;

    public TimelineCallback(TextToolsPanel tools, TextOverlay overlay, EditorSeekBar opacitySeek, ImageView scroll, Dispatcher dispatcher, ColorListAdapter colorAdapter, RecyclerView recyclerView) {
        this.tools = tools;
        this.overlay = overlay;
        this.opacitySeek = opacitySeek;
        this.scroll = scroll;
        this.dispatcher = dispatcher;
        this.colorAdapter = colorAdapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onColorSelected(int i) {
        scroll.setSelected(false);
        Dispatcher dispatcher = this.dispatcher;
        // The dispatcher arrives already created. Recording the overlay and then pushing the
        // dispatcher stores it as one history step.
        dispatcher.record(overlay);
        ((EditorSession) tools.host).history.push(dispatcher);
        ColorListAdapter panel = this.colorAdapter;
        // The first entry is deselected without notifying, and the list is scrolled to position 0
        // after the color is added.
        panel.setSelection(0, false);
        panel.addColor(i);
        recyclerView.scrollToPosition(0);
    }

    @Override
    public final void onColorCommitted(int p2) {
        int opacity = opacitySeek.getProgress();
        overlay.applySpanRange(p2, opacity, 0, overlay.text.length());
    }

}
