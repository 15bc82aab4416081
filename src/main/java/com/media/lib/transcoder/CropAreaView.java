/*
 * Lets the user drag a crop rectangle inside the picture area of the view. On every size change
 * updateLayout rebuilds boundsRect, and then a rect or ratio that was asked for before the view
 * had a size is applied. A crop rect is clamped to the bounds, while a crop ratio is fitted into
 * them and animated there over 200 ms. On touch, ACTION_DOWN picks a drag mode and saves the crop,
 * and each ACTION_MOVE rebuilds cropRect from that saved rect plus the total finger offset. onDraw
 * paints the dim bands, the thirds grid while dragging, the frame with its shadow, and the corner
 * handles.
 */
package com.media.lib.transcoder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Draggable crop rectangle laid over the preview. The view is larger than the picture by the side
 * padding on every side; boundsRect is the picture inside it and cropRect the chosen part. The
 * owner sets the paints, rects and sizes before the view is laid out.
 */
public class CropAreaView extends View {

    /**
     * Which part of the crop a touch grabbed. findDragMode sets it on ACTION_DOWN and ACTION_UP or
     * ACTION_CANCEL sets it back to NONE. NONE means the gesture is not handled, and the grid is
     * drawn only while the mode is not NONE.
     */
    public enum DragMode {
        NONE, MOVE, LEFT, TOP, RIGHT, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    public RectF boundsRect;
    /**
     * Scratch rect for the shadow outline, set on each draw.
     */
    public RectF frameRect;
    /**
     * startRect and endRect are the from and to rects of the ratio animation.
     */
    public RectF startRect;
    public RectF endRect;
    /**
     * The four dim rects are rebuilt on every draw, one for each band between boundsRect and
     * cropRect.
     */
    public RectF leftDimRect;
    public RectF topDimRect;
    public RectF rightDimRect;
    public RectF bottomDimRect;
    public RectF cropRect;
    /** Crop rect at the start of a drag. */
    public RectF previousRect;
    public Interpolator interpolator;
    /**
     * When set, drag moves any edge that ends within half of touchPadding of the bounds onto the
     * bounds.
     */
    public boolean snapEnabled;
    public boolean gridVisible;
    public boolean frameVisible;
    public boolean dimVisible;
    public float scale;
    /**
     * touchPadding is used in several places: it is the side padding around the picture, the touch
     * slop in findDragMode, the cap on the handle length, and twice the snap distance.
     */
    public int touchPadding;
    /**
     * Smallest width or height that an edge drag can leave.
     */
    public int minCropSize;
    public DragMode dragMode = DragMode.NONE;
    public Paint dimPaint;
    public Paint shadowPaint;
    public Paint linePaint;
    public Paint handlePaint;
    public Paint gridPaint;
    public Paint clearPaint;

    /** Locked width / height ratio; 0 or less means free. */
    public float lockedAspectRatio;
    /** A rect or ratio asked for before the view had a size; applied once it has one. */
    public RectF pendingRect;
    /**
     * A value of 0 means no ratio is pending. Each setActualRect clears the other pending value,
     * so only the latest request is applied.
     */
    public float pendingRatio;
    public float downX;
    public float downY;
    public ValueAnimator animator;

    public CropAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCropLeft() {
        return cropRect.left;
    }

    public float getCropTop() {
        return cropRect.top;
    }

    public float getCropRight() {
        return cropRect.right;
    }

    public float getCropBottom() {
        return cropRect.bottom;
    }

    public float getCropCenterX() {
        return cropRect.centerX();
    }

    public float getCropCenterY() {
        return cropRect.centerY();
    }

    public float getCropWidth() {
        return cropRect.width();
    }

    public float getCropHeight() {
        return cropRect.height();
    }

    /**
     * Returns 0 for a crop of zero height so there is no division by zero.
     */
    public float getAspectRatio() {
        return cropRect.height() == 0 ? 0 : cropRect.width() / cropRect.height();
    }

    public float getLockAspectRatio() {
        return lockedAspectRatio;
    }

    public float getSidePadding() {
        return touchPadding;
    }

    /**
     * Only later drags use this ratio; the current rect is not reshaped or redrawn.
     */
    public void setLockedAspectRatio(float ratio) {
        this.lockedAspectRatio = ratio;
    }

    public void setFrameVisibility(boolean visible) {
        this.frameVisible = visible;
        invalidate();
    }

    public void setDimVisibility(boolean visible) {
        this.dimVisible = visible;
        invalidate();
    }

    /** Recomputes the picture bounds from the current size. */
    public void updateLayout() {
        float pad = getSidePadding();
        // Math.max keeps the bounds from inverting when the view is smaller than twice the
        // padding. For example, width 30 with pad 20 gives left 20 and right max(20, 10) = 20, a
        // bounds of zero width.
        boundsRect.set(pad, pad, Math.max(pad, getWidth() - pad), Math.max(pad, getHeight() - pad));
        invalidate();
    }

    public void setActualRect(RectF rect) {
        // Before the first layout the size is 0, so the rect is stored and onSizeChanged applies
        // it.
        if (getWidth() == 0 || getHeight() == 0) {
            pendingRect = new RectF(rect);
            pendingRatio = 0;
            return;
        }
        cropRect.set(rect);
        // intersect leaves a rect that does not overlap the bounds as it was given.
        clampToBounds(cropRect);
        invalidate();
    }

    /** Largest rect of the given width / height ratio, centred in the picture; animated. */
    public void setActualRect(float ratio) {
        if (getWidth() == 0 || getHeight() == 0) {
            pendingRatio = ratio;
            pendingRect = null;
            return;
        }
        // The target is computed first. With an empty crop there is nothing to animate from, so
        // the crop jumps straight to the target.
        fitRatio(ratio, endRect);
        if (cropRect.isEmpty()) {
            cropRect.set(endRect);
            invalidate();
            return;
        }
        startRect.set(cropRect);
        // Cancelling stops two animators from both writing cropRect. Because startRect was taken
        // from the current crop, a new ratio continues from wherever the old animation stopped.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(200);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(animation -> {
            float fraction = (Float) animation.getAnimatedValue();
            // Each edge is interpolated linearly by the animated fraction, which the interpolator
            // shapes. For example, left going from 0 to 100 at fraction 0.25 gives 25.
            cropRect.set(startRect.left + (endRect.left - startRect.left) * fraction,
                    startRect.top + (endRect.top - startRect.top) * fraction,
                    startRect.right + (endRect.right - startRect.right) * fraction,
                    startRect.bottom + (endRect.bottom - startRect.bottom) * fraction);
            invalidate();
        });
        animator.start();
    }

    /**
     * Starts from the full bounds width with height w / ratio, and if that is too tall it limits
     * by height instead. A ratio of 0 or less fills the bounds. For a 400x300 bounds, ratio 2
     * gives 400x200, and ratio 1 gives h 400 > 300, so the result is 300x300, centred.
     */
    public void fitRatio(float ratio, RectF out) {
        float bw = boundsRect.width();
        float bh = boundsRect.height();
        float w = bw;
        float h = ratio > 0 ? w / ratio : bh;
        if (h > bh) {
            h = bh;
            w = h * ratio;
        }
        out.set(boundsRect.centerX() - w / 2.0F, boundsRect.centerY() - h / 2.0F,
                boundsRect.centerX() + w / 2.0F, boundsRect.centerY() + h / 2.0F);
    }

    public void clampToBounds(RectF rect) {
        rect.intersect(boundsRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The bounds are built first because the pending requests are clamped or fitted against
        // them. The order is pending rect, then pending ratio; otherwise a non-empty crop is kept
        // as it is and an empty crop becomes the whole picture.
        super.onSizeChanged(w, h, oldw, oldh);
        updateLayout();
        if (pendingRect != null) {
            cropRect.set(pendingRect);
            clampToBounds(cropRect);
            pendingRect = null;
        } else if (pendingRatio > 0) {
            fitRatio(pendingRatio, cropRect);
            pendingRatio = 0;
        } else if (cropRect.isEmpty()) {
            cropRect.set(boundsRect);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF crop = cropRect;
        if (crop == null || crop.isEmpty()) {
            return;
        }
        if (dimVisible && dimPaint != null) {
            RectF b = boundsRect;
            // The left and right bands span the full bounds height, and the top and bottom bands
            // only span the crop's width, so no area is dimmed twice.
            leftDimRect.set(b.left, b.top, crop.left, b.bottom);
            rightDimRect.set(crop.right, b.top, b.right, b.bottom);
            topDimRect.set(crop.left, b.top, crop.right, crop.top);
            bottomDimRect.set(crop.left, crop.bottom, crop.right, b.bottom);
            canvas.drawRect(leftDimRect, dimPaint);
            canvas.drawRect(rightDimRect, dimPaint);
            canvas.drawRect(topDimRect, dimPaint);
            canvas.drawRect(bottomDimRect, dimPaint);
        }
        if (gridVisible && gridPaint != null && dragMode != DragMode.NONE) {
            // Lines one pixel wide at one third and two thirds of the crop.
            float dx = crop.width() / 3.0F;
            float dy = crop.height() / 3.0F;
            for (int i = 1; i < 3; i++) {
                canvas.drawRect(crop.left + dx * i, crop.top, crop.left + dx * i + 1, crop.bottom, gridPaint);
                canvas.drawRect(crop.left, crop.top + dy * i, crop.right, crop.top + dy * i + 1, gridPaint);
            }
        }
        if (frameVisible && linePaint != null) {
            // The line width is at least 1 even for a hairline paint (width 0), and the frame
            // lines are filled rects drawn just inside the crop edges.
            float line = Math.max(1.0F, linePaint.getStrokeWidth());
            if (shadowPaint != null) {
                // Shadow ring of the shadow width just outside the crop. The top and bottom strips
                // include the corners, and the side strips run only from crop.top to crop.bottom.
                float shadow = Math.max(1.0F, shadowPaint.getStrokeWidth());
                frameRect.set(crop.left - shadow, crop.top - shadow, crop.right + shadow, crop.bottom + shadow);
                canvas.drawRect(frameRect.left, frameRect.top, frameRect.right, crop.top, shadowPaint);
                canvas.drawRect(frameRect.left, crop.bottom, frameRect.right, frameRect.bottom, shadowPaint);
                canvas.drawRect(frameRect.left, crop.top, crop.left, crop.bottom, shadowPaint);
                canvas.drawRect(crop.right, crop.top, frameRect.right, crop.bottom, shadowPaint);
            }
            canvas.drawRect(crop.left, crop.top, crop.right, crop.top + line, linePaint);
            canvas.drawRect(crop.left, crop.bottom - line, crop.right, crop.bottom, linePaint);
            canvas.drawRect(crop.left, crop.top, crop.left + line, crop.bottom, linePaint);
            canvas.drawRect(crop.right - line, crop.top, crop.right, crop.bottom, linePaint);
            if (handlePaint != null) {
                // Handle arms are touchPadding long, capped at half the smaller crop side, and
                // three times the line width thick. For example, padding 40 and a 60x200 crop give
                // arms 30 long.
                float len = Math.min(touchPadding, Math.min(crop.width(), crop.height()) / 2.0F);
                float t = line * 3;
                drawCorner(canvas, crop.left, crop.top, len, t, 1, 1);
                drawCorner(canvas, crop.right, crop.top, len, t, -1, 1);
                drawCorner(canvas, crop.left, crop.bottom, len, t, 1, -1);
                drawCorner(canvas, crop.right, crop.bottom, len, t, -1, -1);
            }
        }
    }

    /**
     * sx and sy are +1 or -1 and point the two arms inward from the corner. min and max order the
     * edges because an arm may reach left or up.
     */
    public void drawCorner(Canvas canvas, float x, float y, float len, float t, int sx, int sy) {
        canvas.drawRect(Math.min(x, x + sx * len), Math.min(y, y + sy * t), Math.max(x, x + sx * len), Math.max(y, y + sy * t), handlePaint);
        canvas.drawRect(Math.min(x, x + sx * t), Math.min(y, y + sy * len), Math.max(x, x + sx * t), Math.max(y, y + sy * len), handlePaint);
    }

    /**
     * Corners are tested first so a touch near two edges resizes the corner. Edge modes also need
     * the touch within the slop-widened span on the other axis. For example, with crop left 100,
     * top 100 and slop 20, a touch at (110, 105) gives TOP_LEFT. When the crop is narrower than
     * twice the slop, left and top win because they are tested first.
     */
    public DragMode findDragMode(float x, float y) {
        RectF r = cropRect;
        float slop = touchPadding;
        boolean nearLeft = Math.abs(x - r.left) <= slop;
        boolean nearRight = Math.abs(x - r.right) <= slop;
        boolean nearTop = Math.abs(y - r.top) <= slop;
        boolean nearBottom = Math.abs(y - r.bottom) <= slop;
        boolean inX = x >= r.left - slop && x <= r.right + slop;
        boolean inY = y >= r.top - slop && y <= r.bottom + slop;
        if (nearLeft && nearTop) return DragMode.TOP_LEFT;
        if (nearRight && nearTop) return DragMode.TOP_RIGHT;
        if (nearLeft && nearBottom) return DragMode.BOTTOM_LEFT;
        if (nearRight && nearBottom) return DragMode.BOTTOM_RIGHT;
        if (nearLeft && inY) return DragMode.LEFT;
        if (nearRight && inY) return DragMode.RIGHT;
        if (nearTop && inX) return DragMode.TOP;
        if (nearBottom && inX) return DragMode.BOTTOM;
        if (r.contains(x, y)) return DragMode.MOVE;
        return DragMode.NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running ratio animation so the drag starts from the rect that is shown.
                if (animator != null) {
                    animator.cancel();
                }
                dragMode = findDragMode(x, y);
                if (dragMode == DragMode.NONE) {
                    // Returning false on down means this view gets no more events of the gesture.
                    return false;
                }
                downX = x;
                downY = y;
                // drag always works from this saved rect and the total offset, so motion clamped
                // at a bound comes back when the finger returns.
                previousRect.set(cropRect);
                // Keeps the parent from taking over the gesture mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == DragMode.NONE) {
                    return false;
                }
                drag(x - downX, y - downY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = DragMode.NONE;
                invalidate();
                return true;
            default:
                // Other actions, such as a second pointer, are consumed only during a drag.
                return dragMode != DragMode.NONE;
        }
    }

    public void drag(float dx, float dy) {
        RectF p = previousRect;
        RectF b = boundsRect;
        if (dragMode == DragMode.MOVE) {
            // The offset is clamped so the whole rect stays in bounds with its size unchanged. For
            // example, bounds left 20, start left 50 and dx -40 give mx = -30.
            float mx = Math.max(b.left - p.left, Math.min(dx, b.right - p.right));
            float my = Math.max(b.top - p.top, Math.min(dy, b.bottom - p.bottom));
            cropRect.set(p.left + mx, p.top + my, p.right + mx, p.bottom + my);
            return;
        }
        float left = p.left, top = p.top, right = p.right, bottom = p.bottom;
        float min = minCropSize;
        switch (dragMode) {
            case LEFT: case TOP_LEFT: case BOTTOM_LEFT:
                // The moved edge stays between the bounds and minCropSize from the opposite edge.
                // For example, right 300 and min 50 keep left at 250 or less.
                left = Math.max(b.left, Math.min(p.left + dx, right - min));
                break;
            case RIGHT: case TOP_RIGHT: case BOTTOM_RIGHT:
                right = Math.min(b.right, Math.max(p.right + dx, left + min));
                break;
            default:
                break;
        }
        switch (dragMode) {
            case TOP: case TOP_LEFT: case TOP_RIGHT:
                top = Math.max(b.top, Math.min(p.top + dy, bottom - min));
                break;
            case BOTTOM: case BOTTOM_LEFT: case BOTTOM_RIGHT:
                bottom = Math.min(b.bottom, Math.max(p.bottom + dy, top + min));
                break;
            default:
                break;
        }
        // All four edges snap, including edges that were not dragged. For example, a touchPadding
        // of 40 snaps any edge within 20 of the bounds.
        if (snapEnabled) {
            if (left - b.left < touchPadding / 2.0F) left = b.left;
            if (b.right - right < touchPadding / 2.0F) right = b.right;
            if (top - b.top < touchPadding / 2.0F) top = b.top;
            if (b.bottom - bottom < touchPadding / 2.0F) bottom = b.bottom;
        }
        float ratio = lockedAspectRatio;
        if (ratio > 0) {
            boolean horizontal = dragMode == DragMode.LEFT || dragMode == DragMode.RIGHT;
            boolean vertical = dragMode == DragMode.TOP || dragMode == DragMode.BOTTOM;
            float w = right - left;
            float h = bottom - top;
            // An edge drag fixes the size across that edge; a TOP or BOTTOM drag sets the width
            // from the height. A corner drag shrinks the side that is too long. For example, ratio
            // 2 with w 300 and h 100 gives 200 < 300, so w becomes 200.
            if (vertical || (!horizontal && h * ratio < w)) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
            // Keeps the side opposite the dragged edge or corner fixed.
            if (dragMode == DragMode.LEFT || dragMode == DragMode.TOP_LEFT || dragMode == DragMode.BOTTOM_LEFT) {
                left = right - w;
            } else if (vertical) {
                // A top or bottom drag centres the new width on the start rect's horizontal
                // centre.
                float cx = (p.left + p.right) / 2.0F;
                left = cx - w / 2.0F;
                right = cx + w / 2.0F;
            } else {
                right = left + w;
            }
            if (dragMode == DragMode.TOP || dragMode == DragMode.TOP_LEFT || dragMode == DragMode.TOP_RIGHT) {
                top = bottom - h;
            } else if (horizontal) {
                float cy = (p.top + p.bottom) / 2.0F;
                top = cy - h / 2.0F;
                bottom = cy + h / 2.0F;
            } else {
                bottom = top + h;
            }
            // A locked rect that would leave the bounds is dropped, and cropRect keeps its last
            // valid value.
            if (left < b.left || right > b.right || top < b.top || bottom > b.bottom) {
                return;
            }
        }
        cropRect.set(left, top, right, bottom);
    }
}
