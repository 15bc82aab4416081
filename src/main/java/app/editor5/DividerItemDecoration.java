/*
 * Draws the theme's list divider drawable under the rows of a RecyclerView. getItemOffsets
 * reserves a gap the height of the drawable beneath each row, and onDraw paints the drawable in
 * that gap across the list's width, or across its padded content area when the list clips to
 * padding. Rows whose settings item sets hideDivider, and the last row, get no divider drawn. If
 * the theme defines no divider, no gap is reserved and nothing is drawn.
 */
package app.editor5;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvavo.photo.RowDecoration;
import com.velvavo.photo.SettingsActivity;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Attribute set passed to obtainStyledAttributes; the constructor reads index 0 of the result.
     */
    public static final int[] ATTRS;
    /**
     * Null when the theme supplies no listDivider; both overrides then do nothing visible.
     */
    public final Drawable divider;
    /**
     * Scratch rectangle reused for every child in onDraw, so drawing allocates no new Rect per
     * row.
     */
    public final Rect bounds = new Rect();

    public DividerItemDecoration(Context context) {
        TypedArray attrs = context.obtainStyledAttributes(ATTRS);
        this.divider = attrs.getDrawable(0);
        // Recycling returns the TypedArray for reuse once the drawable has been read out of it.
        attrs.recycle();
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Drawable divider = this.divider;
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else {
            // The gap is reserved for every row, including rows that onDraw later leaves without a
            // divider.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        }
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager no children are laid out, so there is nothing to draw under.
        if (parent.getLayoutManager() != null) {
            Drawable divider = this.divider;
            if (divider != null) {
                int right;
                // save and the restore after the loop keep the padding clip from affecting
                // anything drawn later on this canvas.
                canvas.save();
                int left;
                // With clipToPadding the divider spans only the content width and is clipped to
                // the padded box; otherwise it runs the full width of the list.
                if (parent.getClipToPadding()) {
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    int top = parent.getPaddingTop();
                    int bottom = parent.getHeight() - parent.getPaddingBottom();
                    canvas.clipRect(left, top, right, bottom);
                } else {
                    left = 0;
                    right = parent.getWidth();
                }

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; ++i) {
                    View child = parent.getChildAt(i);
                    // This cast only works when the instance is a RowDecoration. The base class
                    // alone would throw here.
                    RowDecoration decoration = (RowDecoration) this;
                    RecyclerView.ViewHolder holder = decoration.recyclerView.findContainingViewHolder(child);
                    int position;
                    if (holder != null) {
                        // getBindingAdapterPosition returns -1 (NO_POSITION) when the holder is
                        // not bound to a current position; such rows skip the item checks and
                        // still get a divider.
                        position = holder.getBindingAdapterPosition();
                    } else {
                        position = -1;
                    }

                    // No divider under items that hide it or under the last item
                    if (position != -1) {
                        SettingsActivity.InfoAdapter adapter = decoration.adapter;
                        // With 5 items, position 4 is the last (4 >= 5 - 1), so it is skipped.
                        if (adapter.items.get(position).hideDivider || position >= adapter.items.size() - 1) {
                            continue;
                        }
                    }

                    parent.getDecoratedBoundsWithMargins(child, this.bounds);
                    // bounds.bottom already includes the reserved gap, so the divider sits in it;
                    // adding translationY makes it follow animated rows. Example: bottom 200 and
                    // translation 10.4 give 210, and a 2 px drawable spans 208 to 210.
                    int dividerBottom = this.bounds.bottom + Math.round(child.getTranslationY());
                    int dividerTop = dividerBottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, dividerTop, right, dividerBottom);
                    divider.draw(canvas);
                }

                canvas.restore();
            }
        }
    }

    static {
        // listDivider is the only attribute requested, which is why the constructor reads index 0.
        int[] attrs = new int[]{android.R.attr.listDivider};
        ATTRS = attrs;
    }
}
