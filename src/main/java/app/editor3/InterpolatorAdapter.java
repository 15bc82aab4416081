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

/**
 * Grid of interpolator previews, each square and labelled with its one-based number.
 */
public final class InterpolatorAdapter extends BaseListAdapter {
    public int itemSize;

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder a, int position) {
        var holder = (InterpolatorHolder) a;
        super.onBindViewHolder(holder, position);

        var item = (Interpolator) getItem(position);
        var graphView = holder.graphView;
        graphView.setInterpolator(item);

        // Labels count from 1, so position 0 shows "1".
        int i = position + 1;
        var id = i + "";
        var idView = holder.idLabel;
        idView.setText(id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        int layoutId = R.layout.interpolator_visualizer;
        var v = l8_2.e(group, layoutId, group, false);

        var holder = new InterpolatorHolder(v);

        int graphId = R.id.graph_view;
        var graph = (InterpolatorView) v.findViewById(graphId);
        holder.graphView = graph;

        int idId = R.id.graph_id;

        var id = (TextView) v.findViewById(idId);
        holder.idLabel = id;

        // Width and height both take itemSize, making every cell square; set it before views are
        // created.
        int size = itemSize;
        var v0 = v.getLayoutParams();
        v0.width = v0.height = size;

        // Clicks are routed back through this adapter with the holder's position.
        var h = new ViewClickListener(1, this, holder);
        v.setOnClickListener(h);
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
