package animation;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.solsavex.addtext.video.txtanim.TextAnimView;

/**
 * Scales the view's content by the animator's float value about the view's centre each tick and
 * schedules a redraw for the next animation frame.
 */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextAnimView view;

    public ScaleUpdateListener(TextAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        final float scale = (float) animation.getAnimatedValue();
        // The pivot is half of getWidth and getHeight. setScale overwrites the whole matrix, so a
        // value of 0.5 halves the content towards the centre.
        view.matrix.setScale(scale, scale, view.getWidth() / 2f, view.getHeight() / 2f);
        view.postInvalidateOnAnimation();
    }
}
