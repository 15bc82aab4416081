/*
 * Shows each interpolator from the base list in a square cell. Binding gives the cell's graph view
 * its interpolator and labels the cell with its 1-based position. Creating a holder inflates the
 * visualizer layout, stores its graph and label views in the holder, sets the cell to itemSize and
 * attaches a click listener for that holder.
 */
package app.editor3;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.ViewClickListener;
import app.list.BaseListAdapter;

import com.google.android.gms.internal.measurement.l8_2;
import com.solsavex.addtext.video.InterpolatorView;
import com.text.photoeditor.R;

public final class InterpolatorAdapter extends BaseListAdapter {
    /**
     * Width and height of each new cell in pixels. It is read only when a holder is created, so a
     * change affects only cells created afterwards.
     */
    public int itemSize;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder a, int position) {
        var holder = (InterpolatorHolder) a;
        super.onBindViewHolder(holder, position);

        // Every item in the list must be an Interpolator for this cast to work.
        holder.graphView.setInterpolator((Interpolator) getItem(position));

        // Labels count from 1, so position 0 shows "1".
        int i = position + 1;
        holder.idLabel.setText(i + "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        var v = l8_2.e(group, R.layout.interpolator_visualizer, group, false);

        var holder = new InterpolatorHolder(v);

        holder.graphView = (InterpolatorView) v.findViewById(R.id.graph_view);

        holder.idLabel = (TextView) v.findViewById(R.id.graph_id);

        var v0 = v.getLayoutParams();
        v0.width = v0.height = itemSize;

        v.setOnClickListener(new ViewClickListener(1, this, holder));
        return holder;
    }

    public static final class InterpolatorHolder extends RecyclerView.ViewHolder {
        public InterpolatorView graphView;
        public TextView idLabel;

        public InterpolatorHolder(View v) {
            super(v);
        }
    }
}
