/*
 * Shows the preset linear gradients as swatches, and on the selected swatch a direction arrow that
 * turns as the user taps it. Clicks go to ItemClickListener action 0, which changes the shared
 * rotation field, moves the selection and builds the gradient with the new angle. Binding then
 * reads rotation back to turn the arrow, so rotation is state shared between this adapter and that
 * listener.
 */
package app.editor.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.GradientView;
import com.text.photoeditor.R;

import app.ui.GradientFactory;

import app.list.BaseListAdapter;

public final class GradientAdapter
        extends BaseListAdapter {
    public final int defaultAngle;
    public final int itemLayoutRes;
    public final boolean rotatable;
    /**
     * Degrees added by repeat taps on the selected swatch, 45 per tap, and reset to 0 when another
     * swatch is picked.
     */
    public int rotation;

    public GradientAdapter() {
        itemLayoutRes = R.layout.single_gradient_flexible;
        defaultAngle = 180;
        rotatable = true;
        setItems(GradientFactory.PRESETS);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        GradientAdapter.GradientViewHolder holder = (GradientAdapter.GradientViewHolder) vh;
        super.onBindViewHolder(holder, pos);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        // Only the selected swatch shows the arrow; the others hide it with GONE.
        if (rotatable) {
            boolean selected = this.isSelected(pos);
            if (selected) {
                holder.directionButton.setVisibility(View.VISIBLE);
                // The modulo keeps the view rotation in one turn, e.g. rotation 405 shows as 45.
                holder.directionButton.setRotation(rotation % 360);
            } else {
                holder.directionButton.setVisibility(View.GONE);
            }
        }

        GradientFactory drawable = this.getItem(pos);
        holder.gradientView.setLinearGradient(drawable);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                          int viewType) {
        View inflate =
                LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
        final GradientAdapter.GradientViewHolder holder = new GradientAdapter.GradientViewHolder(inflate);
        holder.gradientView = inflate.findViewById(R.id.gradient_view);
        holder.directionButton = inflate.findViewById(R.id.direction_up_btn);
        inflate.setOnClickListener(new ItemClickListener(0, this, holder));
        return holder;
    }

    /**
     * Writes defaultAngle into the preset object before returning it, so any angle set on a
     * returned item is undone by the next call; rotated angles therefore need a new
     * GradientFactory.
     */
    @Override
    public GradientFactory getItem(int position) {
        GradientFactory item = (GradientFactory) super.getItem(position);
        if (item == null) {
            return null;
        }
        item.angle = defaultAngle;
        return item;
    }

    public static final class GradientViewHolder extends RecyclerView.ViewHolder {
        public GradientView gradientView;
        public ImageView directionButton;

        public GradientViewHolder(View itemView) {
            super(itemView);
        }
    }
}
