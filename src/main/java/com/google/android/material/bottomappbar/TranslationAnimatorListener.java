/*
 * Once a translation animation ends without being cancelled, sets the action menu view to the x
 * translation the bar computes from offset and animateIn.
 */
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;


public final class TranslationAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;
    public final ActionMenuView view;
    public final int offset;
    public final boolean animateIn;

    /**
     * Set by cancel and never cleared. Android calls onAnimationEnd after onAnimationCancel, and
     * this flag keeps a cancelled run from snapping the view, so each animation needs its own
     * listener.
     */
    public boolean cancelled;

    public TranslationAnimatorListener(BottomAppBar bar, ActionMenuView view, int offset, boolean animateIn) {
        this.bar = bar;
        this.view = view;
        this.offset = offset;
        this.animateIn = animateIn;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!this.cancelled) {
            this.view.setTranslationX(this.bar.getActionMenuViewTranslationX(this.view, this.offset, this.animateIn));
        }
    }
}
