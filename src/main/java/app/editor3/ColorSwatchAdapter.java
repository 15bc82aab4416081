/*
 * Shows solid colour swatches in color_rect rows. Colour 0 is drawn as a checkerboard tile, and
 * the selected row shows a separate selector view. The int[] constructor loads the colours into
 * the base adapter's items. Binding first defers to the base adapter and then paints the swatch,
 * and taps are reported through an ItemClickListener that holds this adapter and the holder.
 */
package app.editor3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.tools.ItemClickListener;
import app.list.BaseListAdapter;
import com.text.photoeditor.R;

import java.util.List;

public class ColorSwatchAdapter extends BaseListAdapter {

    public final int itemLayout;
    public final boolean selectable;

    public ColorSwatchAdapter(int[] colors) {
        // refresh() runs once for each colour inside the loop, so n colours cause n refreshes and
        // an empty array causes none.
        for (int c : colors) { this.items.add(Integer.valueOf(c)); this.refresh(); }
        // This constructor is the only place these final fields are set, so swatches are never
        // selectable through it and always use color_rect.
        this.itemLayout = R.layout.color_rect; this.selectable = false;
    }

    /** Replaces the colors and redraws the list. */
    public void setColors(List<Integer> colors) {
        setItems(colors);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwatchHolder swatchHolder = (SwatchHolder) holder;
        // The base adapter binds first; the swatch and selector views are then updated here.
        super.onBindViewHolder(swatchHolder, position);
        // RecyclerView.NO_POSITION (-1) skips the swatch update entirely.
        if (position != -1) {
            Integer intValue = (Integer) this.getItem(position);
            int intValue2 = intValue.intValue();
            View swatch = swatchHolder.swatch;
            // Colour 0 has zero alpha, so it is shown as a checkered tile; any other value is used
            // directly as the background colour.
            if (intValue2 == 0) { swatch.setBackgroundResource(R.drawable.tile_checkers_portrait); }
            else { swatch.setBackgroundColor(intValue.intValue()); }
            if (this.isSelected(position)) { swatchHolder.s.setVisibility(View.VISIBLE); }
            else { swatchHolder.s.setVisibility(View.GONE); }
        }
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The row is inflated with attachToRoot false, and RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        SwatchHolder swatchHolder = new SwatchHolder(view);
        swatchHolder.swatch = view.findViewById(R.id.circle_view);
        swatchHolder.s = view.findViewById(R.id.selector);
        view.setOnClickListener(new ItemClickListener(2, this, swatchHolder));
        return swatchHolder;
    }

    public static final class SwatchHolder extends RecyclerView.ViewHolder {
        public View swatch; public View s;
        public SwatchHolder(View itemView) { super(itemView); }
    }
}
