/*
 * Grid adapter for sticker previews. Each item from BaseListAdapter is a drawable resource id
 * shown in an ImageView, and a click on the preview goes to the tools ItemClickListener.
 */
package app.editor.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.text.photoeditor.R;

import app.list.BaseListAdapter;

public final class StickerAdapter extends BaseListAdapter {
    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder viewHolder =
                (StickerViewHolder) holder;
        // Items must be Integer resource ids: another type throws ClassCastException, and null
        // fails when it is unboxed for setImageResource.
        Integer iconRes = (Integer) getItem(position);
        viewHolder.previewView.setImageResource(iconRes);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int i) {
        // attachToRoot is false since RecyclerView adds the view to the list itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_sticker, viewGroup, false);
        StickerViewHolder viewHolder = new StickerViewHolder(view);
        // previewView is filled here rather than in the holder's constructor, so the holder is
        // only complete once this method returns.
        viewHolder.previewView = (ImageView) view.findViewById(R.id.sticker_preview);
        // A click on the preview goes to the tools ItemClickListener with action code 3.
        viewHolder.previewView.setOnClickListener(new app.editor.tools.ItemClickListener(3,
                this, viewHolder));
        return viewHolder;
    }

    /**
     * Holder whose single preview view is assigned by onCreateViewHolder after construction.
     */
    public static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView previewView;

        public StickerViewHolder(View view) {
            super(view);
        }
    }
}
