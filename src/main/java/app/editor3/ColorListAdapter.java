/*
 * Backs a recycler list that shows solid colours first and gradient swatches after them, in one
 * run of positions. Positions below items.size() index the colour list, and the rest index
 * gradients offset by that size. getItemViewType returns a layout resource id, which
 * onCreateViewHolder and onBindViewHolder then branch on. Transparent colour 0 gets its own
 * checkered layout. Selection state comes from the base adapter, and row taps go through a
 * ViewClickListener that holds this adapter and the holder.
 */
package app.editor3;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import app.util.DensityUtils;
import app.util.ViewClickListener;
import com.google.android.gms.internal.measurement.l8_2;
import com.solsavex.common.GradientView;
import com.text.photoeditor.R;

import java.util.ArrayList;
import java.util.List;
import androidx.core.widget.ImageViewCompat;
import app.App;
import app.ui.GradientFactory;

public class ColorListAdapter extends BaseListAdapter<Integer, RecyclerView.ViewHolder> {
    /**
     * Gradients follow the colours, so a gradient's row position is its list index plus the colour
     * count; the list passed in is kept as given.
     */
    public final List<GradientFactory> gradients;
    /** Colour and gradient picked in the list's panel; cleared when the list is detached. */
    public Integer pickedColor;
    public GradientFactory pickedGradient;

    /**
     * The default colours are read from the rainbow_short_only_500s integer array resource through
     * the application context.
     */
    public ColorListAdapter(ArrayList gradients) { this(DensityUtils.readIntList(App.context, R.array.rainbow_short_only_500s), gradients); }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is the layout resource id itself, so it can be compared directly with
        // R.layout values.
        int layoutRes = getItemViewType(position);
        // The transparent_checkers type matches neither branch here, so its row is left as
        // inflated.
        if (layoutRes == R.layout.just_view) {
            ColorHolder colorHolder = (ColorHolder) holder;
            Integer color = getColor(position);
            boolean selected = isSelected(position);
            ImageView colorIcon = colorHolder.colorIcon;
            View itemView = colorHolder.itemView;
            if (selected) {
                // A selected row gets a grey background and shows the icon tinted with the colour
                // itself. Black (-16777216, 0xFF000000) uses the lighter -7829368 (0xFF888888);
                // every other colour uses the darker -12303292 (0xFF444444).
                itemView.setBackgroundColor(color.intValue() == -16777216 ? -7829368 : -12303292);
                colorIcon.setVisibility(View.VISIBLE);
                ImageViewCompat.setImageTintList(colorIcon, ColorStateList.valueOf(color.intValue()));
            } else {
                // An unselected row shows the colour as its whole background and hides the icon.
                itemView.setBackgroundColor(color.intValue());
                colorIcon.setVisibility(View.GONE);
            }
        } else if (layoutRes == R.layout.just_gradient) {
            GradientHolder gradientHolder = (GradientHolder) holder;
            GradientFactory gradient = getGradient(position);
            gradientHolder.gradientView.setLinearGradient(gradient);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == R.layout.just_view) {
            ColorHolder colorHolder = new ColorHolder(l8_2.e(parent, viewType, parent, false));
            holder = colorHolder;
            colorHolder.colorIcon = (ImageView) colorHolder.itemView.findViewById(R.id.settings_icon);
        } else {
            GradientHolder gradientHolder = new GradientHolder(l8_2.e(parent, viewType, parent, false));
            holder = gradientHolder;
            gradientHolder.gradientView = (GradientView) gradientHolder.itemView.findViewById(R.id.gradient_view);
        }
        ViewClickListener listener = new ViewClickListener(this, holder, 2);
        holder.itemView.setOnClickListener(listener);
        return holder;
    }

    public void addColor(Integer color) {
        // Inserting at 0 moves every colour and every gradient one position later; a null color
        // throws NullPointerException when it is unboxed.
        this.items.add(0, Integer.valueOf(color));
        notifyItemInserted(0);
    }

    /** Puts a picked colour in front with the selection cleared; the caller selects it. */
    public void pushColor(int color) {
        clearSelection();
        addColor(color);
    }

    /** Replaces the colours with the given ones; the gradients stay. */
    public void setColors(int[] colors) {
        // notifyDataSetChanged redraws every row, because both the colour count and every gradient
        // position may change.
        this.items.clear();
        for (int color : colors) {
            this.items.add(Integer.valueOf(color));
        }
        notifyDataSetChanged();
    }

    /** The selected colour, or null when nothing or a gradient is selected. */
    public Integer getSelectedColor() {
        return getSelectedItem();
    }

    @Override
    public int getItemCount() {
        int size = this.items.size();
        // Total rows are colours plus gradients: 10 colours and 4 gradients give 14, with the
        // gradients at positions 10 to 13.
        return gradients.size() + size;
    }

    @Override
    public int getItemViewType(int i) {
        return getLayoutRes(i);
    }

    public int getLayoutRes(int i) {
        // Below the colour count, colour 0 picks transparent_checkers and any other colour picks
        // just_view; at or past the count, the type is just_gradient.
        return i < this.items.size() ? this.items.get(i).intValue() == 0 ? R.layout.transparent_checkers : R.layout.just_view : R.layout.just_gradient;
    }

    /**
     * Gradient positions return -1, which is the same int as opaque white (0xFFFFFFFF), so use
     * isColorPosition to tell the two apart.
     */
    public Integer getColor(int position) { return !isColorPosition(position) ? -1 : this.items.get(position); }

    /**
     * With 10 colours, position 12 returns gradients.get(2), and colour positions return null.
     */
    public GradientFactory getGradient(int position) { return position >= this.items.size() ? this.gradients.get(position - this.items.size()) : null; }

    public boolean isColorPosition(int position) { return position < this.items.size(); }

    /**
     * A colour row that is already selected and not transparent: a second tap there opens the
     * colour's tone panel instead of applying it again.
     */
    public boolean isFamilyPosition(int position) {
        // isColorPosition is checked first, so isSelected and getColor only ever see colour rows;
        // transparent 0 is excluded.
        return isColorPosition(position) && isSelected(position) && getColor(position).intValue() != 0;
    }

    /**
     * Starts with no gradients, and the colours come from the default resource palette.
     */
    public ColorListAdapter() { this(new ArrayList()); }

    /**
     * The colour list goes to the base adapter through setItems, and the gradient list is kept as
     * given.
     */
    public ColorListAdapter(ArrayList colors, ArrayList gradients) { this.setItems(colors); this.gradients = gradients; }

    /**
     * Its gradientView is filled in by onCreateViewHolder right after construction, from the row's
     * gradient_view.
     */
    public static final class GradientHolder extends RecyclerView.ViewHolder {
        public GradientView gradientView;
        public GradientHolder(View view) { super(view); }
    }

    public static final class ColorHolder extends RecyclerView.ViewHolder {
        public ImageView colorIcon;
        public ColorHolder(View view) { super(view); }
    }
}
