/*
 * Adapter for a row of titled tool buttons. Each row shows its item's title, and both the title
 * and the whole row are marked selected when the base adapter reports that position as selected.
 */
package app.editor3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.Titled;
import app.list.BaseListAdapter;

import com.text.photoeditor.R;

public final class ToolButtonAdapter<T extends Titled> extends BaseListAdapter<T, RecyclerView.ViewHolder> {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	ToolButtonAdapter.ToolButtonHolder viewHolder = (ToolButtonAdapter.ToolButtonHolder) holder;
        // Calls the base bind before setting the title and selection state.
        super.onBindViewHolder(viewHolder, position);
        String name = ((Titled) this.getItem(position)).getTitle();
        boolean selected = isSelected(position);
        viewHolder.title.setText(name);
        viewHolder.title.setSelected(selected);
        // Setting selection on both views lets either one's state drawables respond.
        viewHolder.itemView.setSelected(selected);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_tool_btn, parent, false);
        ToolButtonAdapter.ToolButtonHolder something = new ToolButtonAdapter.ToolButtonHolder(view);
        something.title = (TextView) view.findViewById(R.id.btn_main);
        something.badge = view.findViewById(R.id.badge_new);
        // The click listener gets this adapter and the holder, whose fields are filled before it
        // is returned.
        view.setOnClickListener(new ItemClickListener(this, something, 1));
        return something;
    }

    /**
     * Holds the title and the badge view; onCreateViewHolder sets both, not the constructor.
     */
    public static final class ToolButtonHolder extends RecyclerView.ViewHolder {
        public View badge;
        public TextView title;

        public ToolButtonHolder(View itemView) {
            super(itemView);
        }
    }
}
