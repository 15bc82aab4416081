/*
 * Slides a view up into place by its own measured height over 200 ms. If the view has not been
 * measured yet, the runnable reposts itself while the view still has a parent, and gives up once
 * it is detached.
 */
package com.media.lib.editorextra;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

final class SlideIn implements Runnable {

    private final View view;

    SlideIn(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        View v = view;
        if (v.getMeasuredHeight() == 0) {
            if (v.getParent() != null) {
                // A GONE view is never measured, so it is made INVISIBLE to take part in layout.
                if (v.getVisibility() == View.GONE) {
                    v.setVisibility(View.INVISIBLE);
                }
                v.post(this);
            }
            return;
        }
        v.setVisibility(View.VISIBLE);
        // For a measured height of 120 px, the view starts at translationY 120 and eases to 0.
        v.setTranslationY(v.getMeasuredHeight());
        v.animate().translationY(0).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(200).start();
    }
}
