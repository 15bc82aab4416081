/*
 * Adapter for a top menu list: each MenuItem2 becomes a row with a title, an icon and an optional
 * footer. It reuses the given row view or inflates the spinner item layout when there is none.
 * Each row's view id is set to the item's id, and the row's enabled state comes from the item.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.text.photoeditor.R;

import androidx.appcompat.content.res.AppCompatResources;

public final class TopMenuAdapter extends ArrayAdapter<TopMenuAdapter.MenuItem2> {
    public final Context context;

    public TopMenuAdapter(Context context) {
        super(context, R.layout.drawing_top_menu_spinner_item);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views skip inflation; each field below is set again so a reused row keeps no
        // old text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.drawing_top_menu_spinner_item, parent, false);
        }
        View v = convertView;
        final MenuItem2 item = getItem(position);
        final TextView title = v.findViewById(R.id.title);
        final TextView subTitle = v.findViewById(R.id.title_footer);
        final ImageView icon = v.findViewById(R.id.icon);

        title.setText(item.title);
        icon.setImageDrawable(AppCompatResources.getDrawable(v.getContext(), item.iconRes));

        // Items from MenuItem2's only constructor always have a null footer, so their footer line
        // is GONE.
        if (item.footer == null) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setVisibility(View.VISIBLE);
            subTitle.setText(item.footer);
        }

        title.setEnabled(item.enabled);

        // Lets click handlers read the item id from the clicked view.
        v.setId(item.id);
        return v;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).enabled;
    }

    public static final class MenuItem2 {
        public final String footer;
        public final String title;
        public final int iconRes, id;
        /**
         * Always true, so isEnabled reports every row enabled.
         */
        public final boolean enabled = true;

        public MenuItem2(int iconRes, int id, String title) {
            this.footer = null;
            this.iconRes = iconRes;
            this.title = title;
            this.id = id;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}
