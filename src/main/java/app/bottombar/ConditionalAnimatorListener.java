package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * mode 1 expects a textfield b_2 target. Every other mode falls back to the adapter's empty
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
            case 0:
                ((BottomAppBar) target).getClass();
                throw null;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (mode) {
            // Applies h as the checked state of c first, and only then starts n.
            case 1:
                ((com.google.android.material.textfield.b_2) target).c.setChecked(((com.google.android.material.textfield.b_2) target).h);
                ((com.google.android.material.textfield.b_2) target).n.start();
                break;
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }
}
