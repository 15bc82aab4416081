/*
 * Animator listener whose behaviour depends on mode. In mode 0 both callbacks only dereference the
 * BottomAppBar. In any other mode the start shows the delegate's end icon and the end does
 * nothing.
 */
package com.google.android.material.textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * mode 0 expects a BottomAppBar target. Any other mode expects a ClearTextEndIconDelegate, or the casts throw
 * ClassCastException.
 */
public final class SwitchingAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int mode;

    public SwitchingAnimatorListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0:
                ((BottomAppBar) target).getClass();
                break;
            default:
                // The adapter's onAnimationEnd is empty, so the end icon stays visible after the
                // animation.
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0:
                ((BottomAppBar) target).getClass();
                break;
            default:
                ((ClearTextEndIconDelegate) target).textInputLayout.setEndIconVisible(true);
                break;
        }
    }
}
