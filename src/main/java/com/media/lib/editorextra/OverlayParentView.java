/*
 * A FrameLayout that hosts overlay children and removes them when a tap lands on the frame itself.
 * Adding any child registers the frame as its own click listener. A tap removes every child whose
 * tag is not "don_t_close". Once only tagged children are left, or none at all, the listener is
 * cleared and the frame stops being clickable. SlideIn supplies the optional slide-in animation.
 */
package com.media.lib.editorextra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class OverlayParentView extends FrameLayout implements View.OnClickListener {

    public OverlayParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When animate is true, the view stays hidden until the posted SlideIn runs after layout,
     * because SlideIn needs a measured height.
     */
    public final void addAnimatedView(View view, boolean animate) {
        addView(view);

        if (animate) {
            view.setVisibility(INVISIBLE);
            view.post(new SlideIn(view));
        }
        // This runs after addView, which has just set this frame as click listener, so a tagged
        // child turns tap-to-close off again.
        if ("don_t_close".equals(view.getTag())) {
            setOnClickListener(null);
            setClickable(false);
        }
    }

    @Override
    public final void addView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
        setOnClickListener(this);
    }

    @Override
    public final void addView(View child) {
        super.addView(child);
        setOnClickListener(this);
    }

    /**
     * Runs after each removal. Tapping stays enabled while any child lacks the "don_t_close" tag,
     * and with zero children the loop is skipped and tapping is disabled.
     */
    @Override
    public final void onViewRemoved(View child) {
        super.onViewRemoved(child);

        for (int i = 0; i < getChildCount(); i++) {
            if (!"don_t_close".equals(getChildAt(i).getTag())) {
                return;
            }
        }
        setOnClickListener(null);
        setClickable(false);
    }

    /**
     * This only runs when a tap reaches this frame instead of being consumed by a clickable child.
     */
    @Override
    public final void onClick(View v) {
        // Walk backwards so removing a child does not skip the next one.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!"don_t_close".equals(getChildAt(i).getTag())) {
                removeView(getChildAt(i));
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            if (!"don_t_close".equals(getChildAt(i).getTag())) {
                return;
            }
        }

        setOnClickListener(null);
        setClickable(false);
    }
}
