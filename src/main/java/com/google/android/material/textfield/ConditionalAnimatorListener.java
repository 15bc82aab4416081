/*
 * Dispatches animator callbacks on a mode fixed at construction: mode 0 dereferences a bottom app
 * bar at animation start, and mode 1 copies a dropdown delegate's checked state to its end icon at
 * animation end. The target is stored as Object and cast only when a callback fires, so a wrong
 * pairing fails late with ClassCastException.
 */
package com.google.android.material.textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * mode 1 expects a DropdownMenuEndIconDelegate target. Every other mode falls back to the adapter's empty
 * callbacks.
 */
public final class ConditionalAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int mode;

    public ConditionalAnimatorListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (mode) {
            // A null target throws NullPointerException here, before the adapter call.
            case 0:
                ((BottomAppBar) target).getClass();
                super.onAnimationStart(animation);
                break;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            // Applies the delegate's checked state to its end icon.
            case 1:
                ((DropdownMenuEndIconDelegate) target).endIconView.setChecked(((DropdownMenuEndIconDelegate) target).isIconChecked());
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }
}
