/*
 * Routes one click handler to four behaviours chosen by kind: sliding a filter bar in or out
 * beside its arrow button, opening a value ruler for text size, opening a column of range-style
 * buttons, or toggling a font's favorite mark. The two Object fields carry the views or
 * controllers each branch needs, and each branch casts them to its own types. The kind and the
 * pair passed to the constructor must therefore match, or onClick throws ClassCastException. The
 * font picker panel uses kind 0 for its filters toggle.
 */
package app.editor3;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.TextRangeController;
import com.text.photoeditor.R;

import app.media.EditorSession;
import app.editor.tools.ToolClickListener;
import app.font2.FontAdapter;
import app.font2.FontItem;
import app.util.DensityUtils;

public final class ActionClickListener4 implements View.OnClickListener {

    /**
     * Fixed at construction; it selects the onClick branch, and every value other than 0, 1 and 2
     * falls to the favorite toggle.
     */
    public final int kind;

    public final Object first;
    public final Object second;

    /**
     *
     * @param kind action kind
     *
     * <ul>
     *     <li>0 for the filters collapse toggle</li>
     *     <li>1 for text size button listener in editor session</li>
     *     <li>2 for ranges button listener in editor session</li>
     *     <li>any other value for font favorite item listener</li>
     * </ul>
     * @param first obj
     * @param second obj
     */
    public ActionClickListener4(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                View filterContainer = (View) first;
                ImageView im = (ImageView) second;
                int LEFT = 0;
                // A translation of exactly 0 means the bar is fully shown, so this click hides it;
                // any other value, including one caught mid-animation, slides it back to 0.
                if (filterContainer.getTranslationX() == LEFT) {
                    // Slides the bar right until only the arrow stays in view: for a 400 px bar
                    // and a 48 px arrow with 8 px left padding, on a bar with no right padding,
                    // the offset is 400 - 48 - 8 - 0 = 344.
                    int lastOption = filterContainer.getWidth() - im.getWidth() - im.getPaddingLeft() - filterContainer.getPaddingRight();
                    filterContainer.animate().translationX(lastOption).start();
                    im.setImageResource(R.drawable.ic_arrow_left_24dp);
                } else {
                    filterContainer.animate().translationX(LEFT).start();
                    im.setImageResource(R.drawable.ic_arrow_right_24dp);
                }
            }
            break;

            case 1: {
                EditorContainer etp = (EditorContainer) first;
                final TextView textView = (TextView) second;
                // The vertical coordinate p[1] from DensityUtils.getLocation is what places the
                // ruler.
                int[] p = DensityUtils.getLocation(textView);
                RecyclerView view = EditorViewFactory.createValueRuler(v.getContext(), 56, p[1], new TextSizeCallback(etp, textView));
                ((EditorSession) etp.host).setViewVisibility(view, false);
            }
            break;

            // for range controls listener
            case 2: {
                TextRangeController hctp = (TextRangeController) first;
                ImageView imageView = (ImageView) second;

                // One range listener is shared by all six option buttons through the
                // ToolClickListener below.
                FontItemClickListener rangesListener = new FontItemClickListener(0, hctp, imageView);

                View optionsView = LayoutInflater.from(imageView.getContext()).inflate(R.layout.ranges_option, null);
                int[] loc = DensityUtils.getLocation(imageView);
                // PopupWindow params
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.END;
                lp.topMargin = loc[1];
                lp.rightMargin = imageView.getWidth();
                // The layout was inflated without a parent, so its root layout params were dropped
                // and must be set here: aligned to the end edge, level with the button's top and
                // kept one button width away from that edge.
                optionsView.setLayoutParams(lp);
                ToolClickListener toolClickListener = new ToolClickListener(2, optionsView, rangesListener);

                // Assigning listener to every control
                optionsView.findViewById(R.id.range_color).setOnClickListener(toolClickListener);
                optionsView.findViewById(R.id.range_stroke).setOnClickListener(toolClickListener);
                optionsView.findViewById(R.id.range_stroke_width).setOnClickListener(toolClickListener);
                optionsView.findViewById(R.id.range_high).setOnClickListener(toolClickListener);
                optionsView.findViewById(R.id.range_font).setOnClickListener(toolClickListener);
                optionsView.findViewById(R.id.range_style).setOnClickListener(toolClickListener);

                EditorSession etp = (EditorSession) hctp.host;
                etp.setViewVisibility(optionsView, false);
            }
            break;

            default: {
                FontAdapter adp = (FontAdapter) first;
                FontAdapter.FontViewHolder vh = (FontAdapter.FontViewHolder) second;

                // Font item is clicked
                FontItem item = (FontItem) adp.getItem(vh.getAdapterPosition());

                // A premium font can be favorited only while PromoTimer.shouldShowPromo() returns
                // true, and a null item is ignored.
                if (   item != null
                        &&
                        (!item.premium
                                ||
                                PromoTimer.shouldShowPromo())
                ) {
                    adp.toggleFavorite((FontItem) adp.getItem(vh.getAdapterPosition()), vh.getAdapterPosition());
                }
            }
        }
    }
}
