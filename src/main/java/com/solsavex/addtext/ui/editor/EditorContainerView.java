/*
 * A RelativeLayout that checks the window's visible display frame on each layout pass. When the
 * frame's height differs from the view's measured height by more than 80 dp, it re-measures itself
 * to exactly the frame's height before laying out its children. One Rect is reused on every pass.
 */
package com.solsavex.addtext.ui.editor;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.util.DensityUtils;

public class EditorContainerView extends RelativeLayout {
    public final int keyboardThreshold;
    public final Rect visibleFrame;

    public EditorContainerView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        this.visibleFrame = new Rect();
        // The dp-to-pixel conversion happens once here. Smaller height differences, such as a
        // status bar inset, fall under it and are ignored.
        this.keyboardThreshold = DensityUtils.dpToPxInt(80.0f);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int bottom;
        int top;
        if (this.visibleFrame != null) {
            getWindowVisibleDisplayFrame(this.visibleFrame);
            bottom = this.visibleFrame.bottom;
            top = this.visibleFrame.top;
            // Re-measure to the visible frame when it differs noticeably (e.g. the keyboard is shown)
            if (getMeasuredHeight() > 0 && Math.abs((bottom - top) - getMeasuredHeight()) > this.keyboardThreshold) {
                // 1073741824 is MeasureSpec.EXACTLY. For example, if the measured height is 1920
                // px and the visible frame is 1200 px tall, the 720 px gap exceeds the threshold,
                // so the view is forced to 1200 px while keeping its current width.
                measure(MeasureSpec.makeMeasureSpec(r - l, 1073741824),
                        MeasureSpec.makeMeasureSpec(bottom - top, 1073741824));
                // Layout is forced as changed, using the frame's bottom in place of the given
                // bottom, so children are placed within the re-measured height.
                super.onLayout(true, l, t, r, bottom);
                return;
            }
            bottom = this.visibleFrame.bottom;
        }
        super.onLayout(changed, l, t, r, b);
    }
}
