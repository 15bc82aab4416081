/*
 * Draws a bar along the bottom of the visible row whose adapter position equals the index of the
 * layer's selection in the current direction. The direction can change between draws, for example
 * through HeaderSection.applyDecorator.
 */
package app.editor3;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import animation.AnimationDirection;
import app.layer.OverlayLayer;

/**
 * List decoration of the animation panel that underlines the row of the layer's selected
 * animation in the given direction.
 */
public final class HighlightDecorator extends RecyclerView.ItemDecoration {
    public final OverlayLayer layer;
    public AnimationDirection direction = AnimationDirection.ENTER;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HighlightDecorator(OverlayLayer layer) {
        this.layer = layer;
        paint.setColor(0xFF4FC3F7);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (layer == null) {
            return;
        }
        // With no selection in this direction, nothing is drawn.
        Selection selection = (Selection) layer.animationSet.selections.a(direction);
        if (selection == null) {
            return;
        }
        // The bar is 3 dp tall, so 6 px at density 2. Because this is onDrawOver, it is painted
        // above the row's content.
        float height = parent.getResources().getDisplayMetrics().density * 3;
        // Only attached children are checked, so a selected row that has scrolled off screen shows
        // no bar.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == selection.index) {
                canvas.drawRect(child.getLeft(), child.getBottom() - height, child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
