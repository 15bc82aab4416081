/*
 * Builds its cells in code: an add button, and for each style a frame holding a TextStyleView
 * preview and a top-end delete icon. Each style cell gets its own click, long-click and delete
 * listeners, and each listener gets this adapter and the cell's holder. Entries are read from the
 * styles folder once, when the adapter is built. A style whose overlay is not in memory is shown
 * empty while a worker loads it, and OverlayLoadCallback takes the result on the main executor.
 * selectedPosition is read only while binding, so after changing it the affected rows must be
 * refreshed with refreshItem or notifyChanged.
 */
package app.editor.panel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor2.ActionClickListener;
import app.list.ItemClickCallback;
import app.util.DensityUtils;

import com.solsavex.addtext.ui.TextStyleView;
import com.text.photoeditor.R;

import tasks.TaskResult;

import java.util.ArrayList;

/**
 * Grid of the saved text styles. Position 0 is the add button; position n shows entry n - 1.
 * Every listener call goes to itemListener.
 */
public final class RenderSurface extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ADD = 0;
    public static final int TYPE_STYLE = 1;

    /**
     * The adapter never reads the folder again, so any later addition or removal has to be made in
     * this list and then followed by a notify call.
     */
    public final ArrayList<OverlayItem.Entry> items;
    public ItemClickCallback itemListener;
    /** Long-pressed row, or -1. */
    public int selectedPosition = -1;

    public RenderSurface() {
        this.items = OverlayItem.listEntries();
    }

    public OverlayItem.Entry getEntry(int position) {
        // Position 0 (the add cell) and any position past the list give null. With 3 entries,
        // positions 1 to 3 map to indices 0 to 2, and 4 gives null.
        if (position <= 0 || position > items.size()) {
            return null;
        }
        return items.get(position - 1);
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra cell is the add button, so an empty styles folder still shows a grid of one.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_ADD : TYPE_STYLE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Both kinds of cell are 96dp tall, converted to pixels.
        int size = DensityUtils.dpToPx(96.0F);
        if (viewType == TYPE_ADD) {
            ImageView add = new ImageView(context);
            add.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            add.setScaleType(ImageView.ScaleType.CENTER);
            add.setImageResource(R.drawable.ic_add_circle_36dp);
            add.setOnClickListener(new ActionClickListener(2, this));
            return new AddHolder(add);
        }
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        TextStyleView preview = new TextStyleView(context, null);
        frame.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.drawable.ic_close_handle_stroked_24dp);
        frame.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ItemHolder holder = new ItemHolder(frame, preview, delete);
        frame.setOnClickListener(new ItemClickListener(this, holder));
        frame.setOnLongClickListener(new ItemLongClickListener(this, holder));
        delete.setOnClickListener(new ItemDeleteClickListener(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add cell has no per-position content, so it is not bound.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        OverlayItem.Entry entry = getEntry(position);
        itemHolder.itemView.setSelected(position == selectedPosition);
        // The entry is not null here, because only positions 1 and above create an ItemHolder and
        // every such position lies within the list.
        String tag = entry.tag;
        // Built-in styles ("d_") cannot be deleted; a user style shows its delete button only
        // while it is long-press selected.
        boolean deletable = tag == null || !tag.startsWith("d_");
        itemHolder.deleteView.setVisibility(deletable && position == selectedPosition ? View.VISIBLE : View.GONE);
        if (entry.overlay != null) {
            itemHolder.previewView.setTextOverlayPreview(entry.overlay);
        } else {
            // Clearing the preview first keeps a recycled holder from showing the previous row's
            // style while this one loads.
            itemHolder.previewView.setTextOverlayPreview(null);
            // The read and JSON parse run on the worker executor, and the callback runs on the
            // main executor with the entry, position and holder it was started for. Every bind of
            // an entry whose overlay is still null starts another load.
            TaskResult.call(() -> OverlayItem.loadOverlay(entry), TaskResult.WORKER_EXECUTOR)
                    .continueWith(new OverlayLoadCallback(entry, position, itemHolder), TaskResult.mainExecutor);
        }
    }

    public static final class AddHolder extends RecyclerView.ViewHolder {
        public AddHolder(View view) {
            super(view);
        }
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final TextStyleView previewView;
        public final ImageView deleteView;

        public ItemHolder(View view, TextStyleView previewView, ImageView deleteView) {
            super(view);
            this.previewView = previewView;
            this.deleteView = deleteView;
        }
    }
}
