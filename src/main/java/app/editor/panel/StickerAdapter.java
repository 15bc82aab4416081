package app.editor.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.tools.AdapterClickListener;
import com.google.android.gms.internal.measurement.l8_2;
import com.text.photoeditor.R;

import app.list.ItemActionCallback;

/**
 * A grid of sticker drawables. Each item is an Integer drawable resource id.
 */
public final class StickerAdapter extends ItemActionCallback {
    @Override
    public final void g(
            RecyclerView.d0_2 holder, int position) {
        StickerViewHolder viewHolder =
                (StickerViewHolder) holder;
        Integer iconRes = (Integer) getItem(position);
        // getItem must return a non-null Integer, because the value is unboxed here.
        viewHolder.previewView.setImageResource(iconRes);
    }

    @Override
    public final RecyclerView.d0_2 h(
            ViewGroup viewGroup, int i) {
        View view = l8_2.e(viewGroup, R.layout.single_sticker, viewGroup, false);
        StickerViewHolder viewHolder = new StickerViewHolder(view);
        viewHolder.previewView = (ImageView) view.findViewById(R.id.sticker_preview);
        // A click on the preview goes to AdapterClickListener with action code 3.
        viewHolder.previewView.setOnClickListener(new AdapterClickListener(3,
                this, viewHolder));
        return viewHolder;
    }

    public static final class StickerViewHolder extends RecyclerView.d0_2 {
        public ImageView previewView;

        public StickerViewHolder(View view) {
            super(view);
        }
    }
}
