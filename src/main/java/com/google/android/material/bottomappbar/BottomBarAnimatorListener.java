/*
 * Animator listener tied to a BottomAppBar; both its start and end callbacks only dereference the
 * bar, so each does nothing but throw NullPointerException when the bar is null.
 */
package com.google.android.material.bottomappbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;


public final class BottomBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bar;

    public BottomBarAnimatorListener(BottomAppBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.bar.getClass();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.bar.getClass();
    }
}
