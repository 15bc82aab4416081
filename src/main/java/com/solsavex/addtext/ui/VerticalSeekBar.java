/*
 * A vertical slider drawn bottom-up. progressFraction in 0..1 places the thumb along a track equal
 * to the view height minus thumbSize, and the segment below the thumb is filled. A drag must begin
 * on the thumb, within a margin; the fraction then follows the finger's height while keeping the
 * grab offset. getProgress and setProgress map the fraction onto the range from getMin to getMax.
 * Every touch is also passed to a GestureDetector with a SeekGestureListener.
 */
package com.solsavex.addtext.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import listener.SeekGestureListener;

import app.util.DensityUtils;

public class VerticalSeekBar extends View {

    public static final int DEFAULT_PROGRESS;

    static {
        DEFAULT_PROGRESS = 0;
    }

    public final Paint trackPaint = new Paint();
    public Paint labelPaint;
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint disabledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Half the track thickness (1 dp), so the track is 2 dp wide around the centre.
     */
    public final int trackHalfWidth;
    public int thumbSize = DensityUtils.dpToPxInt(18f);
    /**
     * Distance from the thumb position to the finger at ACTION_DOWN; keeping it stops the thumb
     * from jumping to the finger while dragging.
     */
    public int dragOffset = 0;
    /**
     * 0 puts the thumb at the bottom and 1 at the top; only drags and setProgress write it.
     */
    public float progressFraction = 0f;

    public boolean dragging = false;

    public final GestureDetector gestureDetector;

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        trackPaint.setColor(Color.LTGRAY);
        thumbPaint.setColor(Color.BLACK);
        disabledPaint.setColor(0xFFbfbfbf);
        trackHalfWidth = DensityUtils.dpToPxInt(1f);

        int touchSlop = DensityUtils.dpToPxInt(12f);
        gestureDetector = new GestureDetector(
                context,
                new SeekGestureListener(this, touchSlop)
        );
    }

    public interface SeekDelegate {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A disabled bar draws its fill and thumb in grey.
        Paint thumbPaintToUse = isEnabled() ? thumbPaint : disabledPaint;
        int totalHeight = getMeasuredHeight();
        int totalWidth = getMeasuredWidth();
        // With height 218 and thumb 18 the track is 200 px, so fraction 0.25 puts the thumb centre
        // 50 px above its lowest point, at y 159.
        int trackHeight = totalHeight - thumbSize;
        int progressPixels = (int) (progressFraction * trackHeight);
        int centerX = totalWidth / 2;

        // Track background
        canvas.drawRect(
                centerX - trackHalfWidth,
                thumbSize / 2,
                centerX + trackHalfWidth,
                totalHeight - thumbSize / 2,
                trackPaint
        );

        // Filled part of the track, then the thumb circle
        canvas.drawRect(
                centerX - trackHalfWidth,
                totalHeight - thumbSize / 2 - progressPixels,
                centerX + trackHalfWidth,
                totalHeight - thumbSize / 2,
                thumbPaintToUse
        );
        canvas.drawCircle(
                centerX,
                totalHeight - thumbSize / 2 - progressPixels,
                thumbSize / 2,
                thumbPaintToUse
        );
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event == null || !isEnabled()) return false;
        // The detector sees every event, including those the drag logic below ignores.
        gestureDetector.onTouchEvent(event);

        float x = event.getX();
        // Measured upward from the bottom edge, the same direction as progressFraction.
        float yFromTop = getMeasuredHeight() - event.getY();
        int trackTop = getMeasuredHeight() - thumbSize;
        int thumbY = (int) (trackTop * progressFraction);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The thumb's horizontal inset doubles as the vertical hit margin: width 48 and thumb
            // 18 give 15, so with thumbY 50 a press between 35 and 83 px up starts a drag.
            float thumbLeft = (getMeasuredWidth() - thumbSize) / 2;
            float thumbTop = thumbY - thumbLeft;
            float thumbBottom = thumbY + thumbSize + thumbLeft;

            // Check if touch is within thumb bounds with padding
            if (thumbTop <= yFromTop && yFromTop <= thumbBottom &&
                    0 <= x && x <= getMeasuredWidth()) {
                dragging = true;
                dragOffset = (int) (yFromTop - thumbY);
                // Keeps parents, such as a scroll container, from taking the drag away.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (dragging) {
                dragging = false;
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
            // Clamped to the track length before dividing: on a 200 px track, a finger 130 px up
            // with grab offset 10 gives 120 and fraction 0.6.
            int newY = (int) (yFromTop - dragOffset);
            float newProgress = Math.max(0, newY);
            if (newProgress > getMeasuredHeight() - thumbSize) {
                newProgress = getMeasuredHeight() - thumbSize;
            }
            progressFraction = newProgress / (getMeasuredHeight() - thumbSize);
            invalidate();
            return true;
        }
        // Presses outside the thumb are still consumed, so the bar keeps receiving the rest of the
        // gesture.
        return true;
    }

    public int getProgress() {
        // A linear map into getMin..getMax, truncated: a range of 0 to 100 with fraction 0.256
        // gives 25.
        return (int)(getMin() + progressFraction * (getMax() - getMin()));
    }

    public void setProgress(int progress) {
        // Out-of-range values reset to getMin instead of clamping: with 0 to 100, 150 becomes 0,
        // while 40 gives fraction 0.4.
        if (progress < getMin() || progress > getMax()) {
            progress = getMin();
        }
        // The fraction is measured from getMin; an empty range leaves the fraction at 0.
        int range = getMax() - getMin();
        progressFraction = range == 0 ? 0f : (float) (progress - getMin()) / (float) range;
        invalidate();
    }

    public int getMin() {
        return 0;
    }

    public int getMax() {
        return 0;
    }

    public void setDelegate(SeekDelegate delegate) {
    }

    public void setText(String text) {
        // The label paint (13 dp, centred, white) is created the first time non-empty text
        // arrives; empty text before that returns early.
        if (labelPaint == null) {
            if (TextUtils.isEmpty(text)) return;

            int textSize = DensityUtils.dpToPxInt(13f);
            labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            labelPaint.setTextSize(textSize);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setColor(Color.WHITE);
        }
    }

    public void setThumbSize(int size) {
        // Only the field changes; the new size applies at the next draw or touch.
        this.thumbSize = size;
    }
}
