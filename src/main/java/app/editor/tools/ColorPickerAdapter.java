/*
 * Shows a list of integer colors as filled circles, one row per color, inflated from a layout the
 * caller chooses. Each row's click goes to ToolClickListener action 0 with this adapter and the
 * row's holder. That listener sets or toggles the selection and then passes the clicked color to
 * the adapter's listener.
 */
package app.editor.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.CircleView;
import com.text.photoeditor.R;

import app.list.BaseListAdapter;

public class ColorPickerAdapter extends BaseListAdapter<Integer,
        ColorPickerAdapter.ColorViewHolder> {

    public boolean autoSelect;

    /**
     * When true, ToolClickListener clears the selection on a click of the row already selected, so
     * the click works as a toggle; when false, every click sets the selection.
     */
    public boolean selectionMode;

    /**
     * Must be set before the first row is created; the layout needs a view with id circle_view, or
     * the holder's circleView is null.
     */
    public int itemLayoutRes;

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int pos) {
        super.onBindViewHolder(holder, pos);
        // Rows without an adapter position get only the base binding and no color.
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        int color = getItem(pos);
        holder.circleView.setFillColor(color);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(itemLayoutRes, parent, false);
        ColorViewHolder holder = new ColorViewHolder(inflate);
        inflate.setOnClickListener(new ToolClickListener(0, this, holder));
        return holder;
    }

    public static final class ColorViewHolder extends RecyclerView.ViewHolder {
            public final CircleView circleView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            circleView = itemView.findViewById(R.id.circle_view);
        }
    }

}
