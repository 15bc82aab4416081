/*
 * Previews a list of text animations on one line of text centred in the view, replaying them in a
 * loop. setAnimations stores the list and starts it once the view has a size. startAnimations
 * builds one ValueAnimator per animation, running 0 to 1, or 1 to 0 in reverse mode. Each animator
 * gets an update listener chosen by type, which receives this view and, for the matrix types, that
 * animation's own Matrix. All animators play together in one AnimatorSet. onDraw applies the
 * matrices, the rotation and any gradient effect around drawText. A LoopAnimatorListener restarts
 * the set 1800 ms after each end, and only while that set is still the current one.
 */
package com.solsavex.addtext.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.text.photoeditor.R;

import app.editor3.AlphaAnimListener;
import app.editor3.HorizontalSlideUpdater;
import app.editor3.ItemRegistry;
import app.editor3.ScaleUpdateListener;
import app.editor3.TextAnimAlphaUpdater;
import app.editor3.TextAnimMatrixUpdater;
import app.editor3.TextAnimUpdater;
import app.editor3.TranslateUpdateListener;
import app.editor3.VerticalSlideUpdater;
import app.editor3.ViewReleaseRunnable;

import animation.AnimationSpec;
import animation.BaseAnimation;
import animation.DualGradientEffect;
import animation.GradientWipeEffect;
import animation.Renderer;


import app.util.DensityUtils;
import app.util.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class TextAnimView2 extends View {

    public static final int DEFAULT_STATE;
    public static final int DEFAULT_MODE;

    /**
     * Makes sure the first-layout runnable is posted only once.
     */
    public boolean laidOut;
    /**
     * Set from onVisibilityChanged; the loop restart waits while it is false.
     */
    public boolean visible = true;
    public final Paint paint;
    public String text = "Text";

    public BaseAnimation[] animations;
    /**
     * One Matrix per animation, in the same order as animations, rebuilt by each startAnimations.
     */
    public final ArrayList matrices = new ArrayList();
    /**
     * A box around the centred text, sized by measureBounds and handed to the effect renderer.
     */
    public final RectF bounds = new RectF();
    public final RectF viewBounds = new RectF();
    /**
     * Read by onDraw for the effect; this class never writes it, so it changes only through
     * objects given this view.
     */
    public float progress;
    public float rotation;
    /** Vertical offset set by the slide-and-fade step; onDraw does not read it. */
    public float slideOffset;

    public AnimatorSet animatorSet;

    /**
     * Set only by animation types 6 and 7 and cleared by setAnimations; with several such
     * animations, the last one wins.
     */
    public BaseAnimation effect;

    static {
        DEFAULT_STATE = 0;
        DEFAULT_MODE = DEFAULT_STATE;
    }

    public TextAnimView2(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        int color = ThemeUtils.resolveThemeColor(context, R.attr.themeElementColor);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setLetterSpacing(0.05f);
        paint.setTextSize(DensityUtils.dpToPx(18));
        paint.setTextAlign(Paint.Align.CENTER);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
    }

    public final void startAnimations() {

        if (animations == null) {
            return;
        }

        // Listeners are removed before cancel, because cancel ends the set and would otherwise let
        // the old LoopAnimatorListener schedule a restart.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }

        matrices.clear();

        animatorSet = new AnimatorSet();

        ArrayList<Animator> list = new ArrayList<>();


        for (BaseAnimation anim : animations) {
            AnimationSpec a = anim.params;

            ValueAnimator animator;
            if (reverseMode) {
                animator = ValueAnimator.ofFloat(1f, 0f);
            } else {
                animator = ValueAnimator.ofFloat(0f, 1f);
            }
            animator.setDuration(a.duration);
            // An id at or past the end of ItemRegistry.items keeps the animator's default
            // interpolator.
            if (a.interpolationId < ItemRegistry.items.size()) {
                animator.setInterpolator((TimeInterpolator) ItemRegistry.items.get(a.interpolationId));
            }

            // Every animation gets a matrix, even types that never use it, so the list stays
            // index-aligned with animations.
            Matrix matrix = new Matrix();
            matrices.add(matrix);

            // A type above 8 gets no listener but is still played, so it only adds to the set's
            // running time.
            switch (a.type) {
                case 0: {
                    AlphaAnimListener listener = new AlphaAnimListener(this, a);
                    animator.addUpdateListener(listener);
                }
                break;
                case 1: {
                    ScaleUpdateListener listener = new ScaleUpdateListener(this, a, matrix);
                    animator.addUpdateListener(listener);
                }
                break;
                case 2: {
                    TranslateUpdateListener listener = new TranslateUpdateListener(this, a, matrix);
                    animator.addUpdateListener(listener);
                }
                break;
                case 3: {
                    HorizontalSlideUpdater listener = new HorizontalSlideUpdater(this, a, matrix);
                    animator.addUpdateListener(listener);
                }
                break;
                case 4: {
                    VerticalSlideUpdater listener = new VerticalSlideUpdater(this, a, matrix);
                    animator.addUpdateListener(listener);
                }
                break;
                case 5: {
                    TextAnimMatrixUpdater listener = new TextAnimMatrixUpdater(this, a, matrix);
                    animator.addUpdateListener(listener);
                }
                break;
                case 6: {
                    effect = new GradientWipeEffect(a);
                    animator.addUpdateListener(new TextAnimUpdater(this));
                }
                break;
                case 7: {
                    effect = new DualGradientEffect(a);
                    animator.addUpdateListener(new TextAnimUpdater(this));
                }
                break;
                case 8: {
                    animator.addUpdateListener(new TextAnimAlphaUpdater(this, a));
                }
                break;
            }

            list.add(animator);
        }

        // The loop listener goes on the set, so it fires once, after the longest animator ends.
        animatorSet.addListener(new LoopAnimatorListener(this));

        animatorSet.playTogether(list);
        animatorSet.start();
    }

    public void setAnimations(BaseAnimation[] animations) {
        this.animations = animations;

        // Clears the alpha, effect and rotation left by previous animations before the new ones
        // start.
        paint.setAlpha(255);
        effect = null;

        rotation = 0;
        // Without a size yet, the animations are only stored here.
        if (getWidth() > 0 && getHeight() > 0) {
            startAnimations();
        }
    }

    public void setText(String text) {
        this.text = text;
        // Uses the current size; before layout that is 0, so the bounds centre on the origin.
        measureBounds(getWidth(), getHeight());
    }

    public final void measureBounds(int width, int height) {

        float textWidth = paint.measureText(text);
        // ascent is negative, hence abs; the extra 2 px pads the box. With width 300 and text
        // width 100, the box runs from x 100 to 200.
        float textHeight = paint.descent() + Math.abs(paint.ascent()) + 2;
        bounds.set(((float) width - textWidth) / 2.0f, ((float) height - textHeight) / 2.0f, (width + textWidth) / 2.0f, (height + textHeight) / 2.0f);
    }

    public boolean reverseMode = false;

    public void setReverseMode(boolean reverse) {
        this.reverseMode = reverse;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        viewBounds.set(0, 0, width, height);
        measureBounds(width, height);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Skipped in the layout editor; posted once so the runnable runs after this layout pass.
        if (!laidOut && !isInEditMode()) {
            laidOut = true;
            post(new ViewReleaseRunnable(this, 0));
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {

        int w = getWidth();
        int h = getHeight();

        if (w == 0 || h == 0) {
            return;
        }

        int centerX = w / 2;
        int centerY = h / 2;

        float textHeight = paint.descent() + paint.ascent();
        float textOffset = (textHeight) / 2.0f;
        // descent + ascent is usually negative, so the baseline drops below the centre, e.g.
        // ascent -20, descent 5, centreY 50 gives a baseline of 57.
        int yPos = (int) (centerY - textOffset);

        // In reverse mode, once the set has stopped, the text rests fully opaque without
        // transforms between loops.
        if (reverseMode && animatorSet != null && !animatorSet.isRunning()) {
            paint.setAlpha(255);
            canvas.drawText(text, centerX, yPos, paint);
            return;
        }

        canvas.save();

        // Concatenating from last to first means animation 0's matrix acts on the text first, then
        // animation 1's, and so on.
        for (int d = matrices.size() - 1; d >= 0; d--) {
            Matrix matrix = (Matrix) matrices.get(d);
            canvas.concat(matrix);
        }

        // The rotation pivots on the view centre and applies inside all animation matrices.
        canvas.rotate(rotation, viewBounds.width() / 2f, viewBounds.height() / 2f);
        canvas.drawText(text, centerX, yPos, paint);

        // The effect draws with the same transforms as the text, over the centred bounds, at the
        // current progress.
        if (effect != null) {
            ((Renderer) effect).draw(canvas, bounds, progress);
        }

        canvas.restore();
    }

    /**
     * Restarts the whole AnimatorSet after a pause each time it ends, giving the preview its loop.
     */
    public static final class LoopAnimatorListener extends AnimatorListenerAdapter {

        public final TextAnimView2 animView;

        public LoopAnimatorListener(TextAnimView2 animView) {
            this.animView = animView;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);

            Runnable run = new LoopRestartRunnable(this, LoopAnimatorListener.this);

            // Waits 1800 ms before replaying and redraws now, so the end state shows during the
            // pause.
            animView.postDelayed(run, 1800);
            animView.invalidate();
        }

        /**
         * The delayed replay; it holds the listener so it can tell whether its set is still
         * current.
         */
        public static final class LoopRestartRunnable implements Runnable {

            public final Animator.AnimatorListener listener;
            public final LoopAnimatorListener owner;

            public LoopRestartRunnable(LoopAnimatorListener owner, Animator.AnimatorListener listener) {
                this.owner = owner;
                this.listener = listener;
            }

            @Override
            public final void run() {
                List<Animator.AnimatorListener> listeners = owner.animView.animatorSet.getListeners();
                // A replaced or cancelled set no longer carries this listener, so a stale restart
                // does nothing.
                if (listeners.contains(listener)) {
                    if (owner.animView.visible) {
                        owner.animView.animatorSet.start();
                    } else {
                        // While the view is hidden, the restart is retried every 1800 ms instead
                        // of starting.
                        owner.animView.postDelayed(this, 1800);
                    }
                }
            }
        }
    }
}
