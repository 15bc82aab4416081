/*
 * Previews one TextOverlay, scaled to fit and centred inside the view less a padding on each side.
 * setTextOverlayPreview tears down the previous preview and substitutes placeholder text for empty
 * input. It also records the overlay's aspect ratio for onMeasure and, when the overlay has
 * animations, starts a ValueAnimator carrying listeners bound to this view. onSizeChanged builds
 * the layoutSpec that updateTransform needs, so no fitting matrix exists until the view has a
 * size. onDraw then draws either the animated frame at elapsedTime or the static content with its
 * mask.
 */
package com.solsavex.addtext.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import animation.BaseAnimation;

import app.layer.OverlayLayer;
import app.layer.TextOverlay;

import java.util.Collections;

import listener.OverlayAnimatorListener;
import listener.OverlayUpdateListener;

import transform.ContentSize;
import transform.DrawContext;

import app.util.DensityUtils;

public class TextStyleView extends View implements OverlayLayer.ChangeCallback {
    /**
     * Inset in pixels (2 dp) on every side: onSizeChanged subtracts it twice from each dimension
     * and onDraw translates by it.
     */
    public final int padding;
    public final String placeholderText = "Text";
    public TextOverlay overlay = null;
    public ContentSize layoutSpec = null;
    public DrawContext transformState = null;
    /**
     * Width over height of the overlay bounds; it is 0 without an overlay, which sends onMeasure
     * to default measuring.
     */
    public float aspectRatio;

    public final ValueAnimator animator;
    public final Handler mainHandler;
    public boolean visible;
    /**
     * Length of the animated preview in ms; 0 means onDraw draws the overlay statically.
     */
    public long timelineDuration;
    public long elapsedTime;

    public TextStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = DensityUtils.dpToPx(2.0F);
        animator = ValueAnimator.ofFloat(0f, 1f);
        mainHandler = new Handler(Looper.getMainLooper());
        visible = true;
    }

    public void setTextOverlayPreview(TextOverlay textOverlay) {
        // A missing or empty text is previewed with the placeholder
        boolean showPlaceholder = textOverlay == null || textOverlay.text.trim().isEmpty();

        // Clears pending main-thread work and the previous animator listeners, so nothing from the
        // old preview keeps acting on this view.
        mainHandler.removeCallbacksAndMessages(null);
        animator.cancel();
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();

        timelineDuration = 0;
        elapsedTime = 0;
        // Unhooking the old overlay stops its changes from invalidating this view through
        // onChanged.
        if (overlay != null)
            overlay.changeListener = null;

        if (textOverlay == null) {
            overlay = null;
            aspectRatio = 0;
        } else {
            overlay = textOverlay;
            // The placeholder is written into the passed overlay itself, replacing its text and
            // widening it to fit.
            if (showPlaceholder) {
                overlay.setText(this.placeholderText);
                overlay.refreshLayout();
                overlay.setMaxWidth(Integer.MAX_VALUE);
                overlay.fitWidthToContent();
            }
            // This has no effect until onSizeChanged has set layoutSpec; onSizeChanged then builds
            // the transform itself.
            updateTransform();

            RectF bounds = new RectF();
            overlay.computeBounds(bounds);
            // Bounds of 300 by 100 give 3.0, which onMeasure later uses to derive a missing
            // dimension.
            aspectRatio = bounds.width() / bounds.height();
            overlay.changeListener = this;

            if (!overlay.animationSet.animations.isEmpty()) {
                // The longest single animation counts, with a floor of 800 ms: durations 500 and
                // 1200 add 1200, while a lone 500 adds 800.
                long maxDuration = 800;
                for (BaseAnimation anim : overlay.animationSet.animations) {
                    if (anim.params.duration > maxDuration)
                        maxDuration = anim.params.duration;
                }
                timelineDuration += maxDuration;
            }
            if (!overlay.animationSet.extraAnimations.isEmpty()) {
                timelineDuration += overlay.animationSet.getTotalDuration();
            }

            if (timelineDuration > 0) {
                // Any animation adds an 1800 ms tail, so 1200 becomes 3000 ms, played after a 600
                // ms start delay.
                timelineDuration += 1800;
                animator.setDuration(timelineDuration);
                animator.addUpdateListener(new OverlayUpdateListener(this));
                animator.addListener(new OverlayAnimatorListener(this));
                animator.setStartDelay(600);
                animator.start();
            }
            overlay.lifeSpan.update(0, timelineDuration);
        }
        requestLayout();
        invalidate();
    }

    public final void updateTransform() {
        if (layoutSpec != null) {
            transformState = new DrawContext(layoutSpec);
            transformState.owner = overlay;
            ContentSize size = transformState.size;
            float width = size.width;
            float height = size.height;
            // Fit the overlay bounds into the available canvas
            RectF bounds = new RectF();
            transformState.owner.computeBounds(bounds);
            RectF target = new RectF(0.0F, 0.0F, width, height);
            // ScaleToFit.CENTER scales uniformly and centres: bounds of 300 by 100 in a 200 by 200
            // area scale by 2/3 to 200 by 66.7, offset 66.7 down.
            transformState.matrix.setRectToRect(bounds, target, Matrix.ScaleToFit.CENTER);
            transformState.matrix.preTranslate(0.0F, 0.0F);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getLayerType() != LAYER_TYPE_SOFTWARE)
            setLayerType(LAYER_TYPE_SOFTWARE, null);

        // A 200 by 100 view with 4 px padding leaves 192 by 92 for the content.
        int availableWidth = getWidth() - 2 * padding;
        int availableHeight = getHeight() - 2 * padding;
        layoutSpec = new ContentSize();
        layoutSpec.viewWidth = availableWidth;
        layoutSpec.viewHeight = availableHeight;
        layoutSpec.computeLayout();
        layoutSpec.setSize(availableWidth, availableHeight);
        if (overlay != null) {
            updateTransform();
            invalidate();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The negated comparison also sends NaN to default measuring, as from 0f/0f for empty
        // bounds.
        if (overlay == null || !(aspectRatio > 0)) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Only sizes are checked, never MeasureSpec modes. A zero height is derived from the
        // width: width 300 and ratio 3.0 give height 100. A zero width is likewise heightSize
        // times the ratio.
        if (heightSize == 0 && widthSize > 0) {
            setMeasuredDimension(widthSize, (int) (widthSize / aspectRatio));
        } else if (widthSize == 0 && heightSize > 0) {
            setMeasuredDimension((int) (heightSize * aspectRatio), heightSize);
        } else if (widthSize > 0 && heightSize > 0) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until both an overlay and the size-derived transform exist.
        if (overlay == null || transformState == null) return;

        canvas.save();
        // The order is the padding shift, then the fit matrix, then any animation matrix, so
        // animation transforms act in overlay coordinates.
        canvas.translate(padding, padding);
        canvas.concat(transformState.getMatrix());
        if (timelineDuration > 0) {
            Matrix transform = overlay.animationSet.computeMatrix(overlay, elapsedTime);
            if (transform != null)
                canvas.concat(transform);
            overlay.animationSet.drawAnimated(canvas, overlay, elapsedTime, Collections.emptyList(), null);
        } else {
            overlay.drawContent(canvas);
            if (((OverlayLayer) overlay).mask != null)
                ((OverlayLayer) overlay).mask.drawItem(canvas, overlay, 1.0f);
        }

        canvas.restore();
    }

    @Override
    public final void onChanged() {
        invalidate();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This is set from whichever view changed, this one or an ancestor.
        this.visible = visibility == View.VISIBLE;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mainHandler.removeCallbacksAndMessages(null);
    }

}
