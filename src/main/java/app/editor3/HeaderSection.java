package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.layer.OverlayLayer;
import app.list.BaseListAdapter;

/**
 * The list part of the animation panel: the list of the layer's animations of one direction, the
 * panel that edits the picked one, and the callback told when the direction is reset.
 */
public final class HeaderSection {
    public BaseListAdapter adapter;
    public RecyclerView recyclerView;
    public OverlayLayer overlay;
    public InterpolationPanel panel;
    public Callback callback;
    public ControlsBar controls;
    public HighlightDecorator decorator;

    /**
     * Told when the animations of a direction were reset.
     */
    public interface Callback {
        void onReset();
    }

    /**
     * Row holder of the list; its buttons reach the section through it.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final HeaderSection section;

        public Holder(View itemView, HeaderSection section) {
            super(itemView);
            this.section = section;
        }
    }

    /** Replaces the list's highlight with the given one. */
    public final void applyDecorator(HighlightDecorator highlight) {
        RecyclerView list = this.recyclerView;
        if (list == null) {
            // With no list yet, the decoration is only stored and is not added to any list.
            this.decorator = highlight;
            return;
        }
        // The old decoration is removed first, so two highlights never draw at once.
        if (this.decorator != null) {
            list.removeItemDecoration(this.decorator);
        }
        this.decorator = highlight;
        if (highlight != null) {
            // The highlight follows the panel's edited direction; with no panel or direction, it
            // keeps its own, ENTER by default.
            if (panel != null && panel.curveData != null) {
                highlight.direction = panel.curveData;
            }
            list.addItemDecoration(highlight);
        }
        // Redrawn so the change shows without waiting for the next layout pass.
        list.invalidate();
    }

    public final void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            // Decorations are drawn again too, so the highlight matches the refreshed rows.
            recyclerView.invalidateItemDecorations();
        }
    }
}
