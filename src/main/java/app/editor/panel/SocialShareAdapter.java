/*
 * RecyclerView adapter listing SocialItem share targets. A target with a bundled icon shows that
 * drawable. Any other target shows its installed app icon with padding and the mask view visible.
 * A tap on the icon is routed to ToolClickListener with action code 4. items must be assigned
 * before the list asks for its count.
 */
package app.editor.panel;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.tools.ToolClickListener;
import com.text.photoeditor.R;

import java.util.List;

public final class SocialShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SocialItemListener listener;
    public List<SocialItem> items;

    @Override
    public final int getItemCount() {
        List<SocialItem> list = this.items;
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder d0Var, int i) {
        ImageView imageView;
        SocialViewHolder holder = (SocialViewHolder) d0Var;
        SocialItem item = this.items.get(i);
        Context context = holder.itemView.getContext();
        ImageView imageView2 = holder.iconView;
        // Holders are recycled, so padding and mask visibility are reset on every bind before the
        // row decides its own look.
        imageView2.setPadding(0, 0, 0, 0);
        View view = holder.maskView;
        view.setVisibility(View.GONE);
        String str = item.title;
        holder.nameView.setText(str);
        Integer num = item.iconRes;
        if (num != null) {
            imageView = holder.iconView;
            imageView.setImageResource(num.intValue());
        } else {
            view.setVisibility(View.VISIBLE);
            try {
                // getApplicationIcon throws NameNotFoundException for a package that is not
                // installed; the stack trace is printed and binding ends with the mask visible.
                imageView2.setImageDrawable(context.getPackageManager().getApplicationIcon(item.packageName));
                imageView2.setPadding(10, 10, 10, 10);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                nameNotFoundException.printStackTrace();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        SocialViewHolder holder = new SocialViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_social, viewGroup, false));
        View view = holder.itemView;
        holder.nameView = (TextView) view.findViewById(R.id.social_name);
        holder.iconView = (ImageView) view.findViewById(R.id.social_icon);
        holder.maskView = view.findViewById(R.id.social_mask);
        // The listener gets this adapter and the holder, so it can work out which item was tapped
        // when the click comes.
        holder.iconView.setOnClickListener(new ToolClickListener(4, this, holder));
        return holder;
    }

    /**
     * Its views are set in onCreateViewHolder after construction, so they are null until that
     * method fills them.
     */
    public static final class SocialViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView iconView;
        public View maskView;

        public SocialViewHolder(View view) {
            super(view);
        }
    }

    public interface SocialItemListener {}
}
