package app.editor3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.text.photoeditor.R;

import app.list.BaseListAdapter;
import app.editor.panel.Titled;
import app.util.DensityUtils;

/**
 * Recycler view adapter that holds list of object of type : <T extends {@link Titled}>.<br>
 * Each cell has an icon and indicator text.
 *
 * */
public final class OptionAdapter<T extends Titled> extends BaseListAdapter<T, RecyclerView.ViewHolder> {

    public int res;

    public boolean maxHeightFlag;
    public int maxHeight;
    public boolean showIcons;

    public int textHeight;

    /// Layout binding and loading

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        ViewHolder vh = new ViewHolder(v);
        TextView title = v.findViewById(R.id.btn_main);
        vh.title = title;
        ImageView icon = vh.icon = v.findViewById(R.id.tool_image);
        // Click listener
        v.setOnClickListener(new ItemClickListener2(this, vh, 0));

        // Initializing maximum height
        if (   !maxHeightFlag
                &&
                    // If max height is set
                maxHeight > 0
        ) {
            // If text height wasn't set
            if (textHeight == 0) {
                // Measuring text view height
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                title.measure(spec, spec);
                // If measured height isn't valid, fall back to a fixed height
                if (title.getMeasuredHeight() > 0)
                    textHeight = title.getMeasuredHeight();
                else
                    textHeight = DensityUtils.dpToPx(30f);
            }

            // If difference is valid, change image view height
            if (maxHeight - textHeight > 0) {
                icon.getLayoutParams().height = maxHeight - textHeight - v.getPaddingTop() - v.getPaddingBottom();
            }
        }

        return vh;
    }

    /// Binding and unbinding

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        super.onBindViewHolder(vh, position);
        Titled item = (Titled) getItem(position);

        // Assigning item text and color
        TextView title = vh.title;
        title.setText(item.getTitle());
        title.setSelected(isSelected(position));

        // Assigning item icon
        ImageView tip = vh.icon;
        if (tip != null) {
            if (showIcons) {
                tip.setVisibility(View.VISIBLE);
                tip.setImageResource(item.getIcon());
            } else tip.setVisibility(View.GONE);
        }
    }

    public final void setShowIcons(boolean showIcons) {
        // With a fixed maximum height, the icons cannot be toggled. Setting the same value skips
        // the rebind.
        if (maxHeightFlag)
            return;
        if (this.showIcons == showIcons) return;
        this.showIcons = showIcons;

        notifyDataSetChanged();
    }

    /// View holders

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView icon;

        public ViewHolder(View v) {
            super(v);
        }
    }
}
