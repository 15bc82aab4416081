/*
 * Takes over touches that start within edgeSlop of the left edge, or whose x plus scroll reaches
 * the range view's width. These are shifted into the range view's coordinates and passed to it.
 * Once a gesture is taken, every later event goes the same way until ACTION_UP or ACTION_CANCEL.
 */
package app.editor3;

import android.view.MotionEvent;
import android.view.View;

import com.solsavex.addtext.video.CustomHorizontalScrollView;
import com.solsavex.addtext.video.TextRangeController;

public final class TouchScrollHandler implements View.OnTouchListener {
    public final TextRangeController editorView;
    public final int edgeSlop;
    public final CustomHorizontalScrollView scrollView;

    public boolean scrolling;
    public int offsetX;

    public TouchScrollHandler(TextRangeController editorView, int edgeSlop, CustomHorizontalScrollView scrollView) {
        this.editorView = editorView; this.edgeSlop = edgeSlop; this.scrollView = scrollView;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TextRangeController editorView = this.editorView;
        View scrollView = this.scrollView;
        int slop = this.edgeSlop;
        boolean handled = false;
        if (this.scrolling) {
            handled = true;
        } else if (event.getX() < slop || event.getX() + scrollView.getScrollX() >= editorView.rangeView.getWidth()) {
            handled = true;
        }

        if (handled) {
            if (!this.scrolling) {
                this.scrolling = true;
                // The offset is fixed when a gesture starts: with slop 40 and scrollX 300, a
                // left-edge touch adds 260 to every x and a right-edge touch adds 280.
                int inset = event.getX() < slop ? slop : slop / 2;
                this.offsetX = (-inset) + scrollView.getScrollX();
            }
            event.offsetLocation(this.offsetX, 0.0f);
            editorView.rangeView.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.scrolling = false;
            }
        }
        // Returning true consumes the event, so the scroll view does not also handle it.
        return handled;
    }
}
