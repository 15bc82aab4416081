/*
 * Draws a horizontal strip of ranges and lets the user move or resize the selected one by touch.
 * Each range is drawn as a background drawable with a shortened label, and the last selected range
 * also gets a pair of handles. Ranges keep pixel start and width along x, and onSizeChanged sets
 * the vertical band they fill. On touch down the view picks a selected range under the finger. The
 * first move fixes a mode (start handle, end handle or whole move) that holds until up or cancel,
 * and outward shifts are limited by getAllowedShift. On up or cancel the listener gets the range's
 * ends as fractions of the view width.
 */
package com.android.rangeview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.text.photoeditor.R;

import androidx.appcompat.content.res.AppCompatResources;

import rangeviewsupport.GestureListener;

import java.util.ArrayList;

public class SplitRangeView extends View {
	public final RectF bounds = new RectF();
	public Drawable itemBackground;
	public Drawable leftHandle;
	public Drawable rightHandle;

	public final Paint textPaint;
	public final int textHeight;

	public float top, bottom; // vertical bounds of the content area inside the padding

	public static final int UNSET = 0;

	/**
	 * Holds Range2 items in draw order; because onDraw keeps the last selected one it sees, a
	 * later selected range gets the handles.
	 */
	public final ArrayList ranges = new ArrayList();
	public final GestureDetector gestureDetector;
	/**
	 * Horizontal side swapped for the end handle: with LEFT both handles sit outside the range,
	 * with RIGHT both sit inside it, and centered gravity keeps both centered.
	 */
	public final int resolvedGravity;
	public final int gravity;
	public final int handleWidth;
	public final int handlePadding;
	public final boolean movable;

	public float lastTouchX;
	public Range2 touchedRange;

	public final Rect textBounds = new Rect();

	/**
	 * Margin taken off each side of a range when fitting its label, and the label's left offset
	 * unless gravity is RIGHT.
	 */
	public int infoPadding = 40;

	/**
	 * Smallest width that the shrinking drag paths leave a range at.
	 */
	public int minimumSize = 10;

	public SplitRangeView(Context context, AttributeSet attrs) {
		super(context, attrs, -1);

		TypedArray a = context.getTheme()
				.obtainStyledAttributes(attrs, R.styleable.SplitRangeView, 0, 0);

		float density = context.getResources().getDisplayMetrics().density;
		// Attributes are read by index in the styleable array; the default is 20dp rounded, so
		// density 2 gives 40 pixels.
		handleWidth = (int)a.getDimension(8, (int)(20 * density + 0.5f));
		handlePadding = a.getDimensionPixelSize(7, 0);
		movable = a.getBoolean(1, true);

		// For example, LEFT|TOP for the start handle gives RIGHT|TOP for the end handle.
		gravity = a.getInt(5, Gravity.CENTER);
		final int absGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.RIGHT:
			resolvedGravity = absGravity | Gravity.LEFT;
			break;
		case Gravity.LEFT:
			resolvedGravity = absGravity | Gravity.RIGHT;
			break;
		default:
			resolvedGravity = gravity;
		}

		int resourceId = a.getResourceId(6, -1);
		if (resourceId != -1)
			leftHandle = AppCompatResources.getDrawable(getContext(),resourceId);

		if (leftHandle != null) {
			// create right handle
			if (Build.VERSION.SDK_INT < 23 || leftHandle.getConstantState() == null)
				rightHandle = leftHandle;
			else {
				// A separate instance lets the RTL direction and auto-mirroring flip only the
				// right handle.
				rightHandle = leftHandle.getConstantState().newDrawable();
				rightHandle.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
				rightHandle.setAutoMirrored(true);
			}
			// tint handles
			if (a.hasValue(4)) {
				ColorStateList tint = a.getColorStateList(4);
				// Mutating first keeps the tint from reaching other drawables that share the same
				// constant state.
				leftHandle = leftHandle.mutate();
				leftHandle.setTintList(tint);
				rightHandle = rightHandle.mutate();
				rightHandle.setTintList(tint);
			}
		}

		resourceId = a.getResourceId(0, R.drawable.background);
		if (resourceId != -1)
			itemBackground = AppCompatResources.getDrawable(getContext(),resourceId);

		a.recycle();

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(((int)(12 * getContext().getResources().getDisplayMetrics().density + 0.5f)));
		textPaint.setColor(Color.WHITE);
		// Height of a capital letter, used to center labels vertically in onDraw.
		textPaint.getTextBounds("A", 0, 1, textBounds);
		textHeight = textBounds.height();

		gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
	}

	/**
	 * Returns a handleWidth-square rect placed vertically against the full view height, ignoring
	 * padding. CENTER_HORIZONTAL centers it on atX, RIGHT puts it handlePadding to the right, and
	 * any other value puts it to the left. For example, atX 100, width 40 and padding 5 with LEFT
	 * give left 55 and right 95.
	 */
	public final Rect getHandleRect(int atX, int gravity) {
		final Rect rect = new Rect();
		switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.CENTER_VERTICAL:
			rect.top = (getHeight() - handleWidth) / 2;
			rect.bottom = (getHeight() + handleWidth) / 2;
			break;
		case Gravity.BOTTOM:
			rect.top = getHeight() - handleWidth;
			rect.bottom = getHeight();
			break;
		default:
			rect.top = 0;
			rect.bottom = handleWidth;
		}
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.CENTER_HORIZONTAL:
			rect.left = atX - handleWidth / 2;
			break;
		default:
			rect.left = atX - handlePadding - handleWidth;
			break;
		case Gravity.RIGHT:
			rect.left = atX + handlePadding;
			break;
		}
		rect.right = rect.left + handleWidth;
		return rect;
	}

	/**
	 * Returns dx reduced so the range stays inside the view and stops at its nearest neighbour.
	 * For example, with width 500, a range from 400 to 480 and dx 30: the edge check cuts dx to
	 * 20, and another range starting at 490 cuts it to 10. A dx of 0 comes back as 0.
	 */
	public final int getAllowedShift(Range2 range, int dx) {
		boolean canShift;
		// Going left, the new start must stay above 0. Going right, the new end must stay below
		// the width. Otherwise dx is clamped to the distance left to the edge. Other ranges are
		// checked in both cases.
		if (dx <= 0 && range.start + dx > 0)
			canShift = true;
		else if (dx > 0 && range.getEnd() + dx < getWidth())
			canShift = true;
		else
			canShift = false;

		if (!canShift) {
			if (dx <= 0)
				dx = -range.start;
			else
				dx = getWidth() - range.getEnd();
		}
		canShift = true;
		for (Object r : ranges) {
			final Range2 other = (Range2)r;
			if (other == range)
				continue;
			// Only ranges on the side of the move are checked. When one would be overlapped, dx
			// shrinks to the gap up to it and the remaining ranges are checked against the new dx,
			// so the nearest one sets the limit.
			if (dx > 0) {
				if (other.start > range.start)
					canShift = other.start >= range.getEnd() + dx;
			} else {
				if (other.getEnd() <= range.start)
					canShift = other.getEnd() <= range.start + dx;
			}
			if (canShift)
				continue;

			if (dx > 0)
				dx = other.start - range.getEnd();
			else
				dx = other.getEnd() - range.start;
			canShift = true;
		}
		return dx;
	}

	/**
	 * Matches the tag by reference, removes only the first match and redraws.
	 */
	public final void removeRange(Object tag) {
		for (int i = 0; i < ranges.size(); ++i)
			if (((Range2)ranges.get(i)).tag == tag) {
				ranges.remove(i);
				invalidate();
				return;
			}
	}

	/**
	 * Matches by reference and changes only the first range with that tag.
	 */
	public final void setRangeSelected(Object tag, boolean selected) {
		for (Object r: ranges)
			if (((Range2)r).tag == tag) {
				Range2 range = (Range2)r;
				range.selected = selected;
				invalidate();
				return;
			}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (getWidth() <= 0 || getHeight() <= 0)
			return;
		Range2 selected = null;
		for (Object r : ranges) {
			final Range2 range = (Range2)r;

			bounds.set(range.start, top, range.getEnd(), bottom);
			// A true result skips the default fill and label, but handles are still drawn for a
			// selected range.
			if (!range.drawCustom(canvas, bounds)) {
				// draw range fill
				if (itemBackground != null) {
					itemBackground.setBounds((int)bounds.left, (int)bounds.top, (int)bounds.right, (int)bounds.bottom);
					itemBackground.setState(range.selected ? View.SELECTED_STATE_SET : View.EMPTY_STATE_SET);
					itemBackground.draw(canvas);
				}

				// draw range info
				final String info = range.label;
				if (!TextUtils.isEmpty(info)) {
					// With RIGHT gravity the start handle lies inside the range, so the label
					// starts just past it.
					final int leftPadding = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? handlePadding + handleWidth : infoPadding;
					final Paint paint = textPaint;
					paint.getTextBounds(info, 0, info.length(), textBounds);
					final String text;
					if (bounds.width() - infoPadding * 2 < textBounds.width()) {
						// max count of text length that satisfy maximum width
						final int maxLength = (int)(info.length() * (bounds.width() - infoPadding * 2) / (float)textBounds.width());
						if (maxLength <= 0)
							text = "";
						else
							text = maxLength < info.length() ? info.substring(0, maxLength) : info;
					} else
						text = info;
					// The baseline sits half the spare height above the bottom, centering the
					// capital-letter height.
					canvas.drawText(text, bounds.left + leftPadding, bounds.bottom - (bounds.height() - textHeight) / 2f, paint);
				}
			}

			if (range.selected)
				selected = range;
		}

		// draw left and right handles if selected
		if (selected != null && leftHandle != null) {
			Rect startRect = getHandleRect(selected.start, gravity),
					endRect = getHandleRect(selected.getEnd(), resolvedGravity);
			// Handles that would touch or overlap, as on a very narrow range, are not drawn.
			if (startRect.right < endRect.left) {
				leftHandle.setBounds(startRect);
				leftHandle.draw(canvas);

				rightHandle.setBounds(endRect);
				rightHandle.draw(canvas);
			}
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without an exact height the view asks for one handle's height plus vertical padding, and
		// takes the width spec's size in any mode.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), handleWidth + getPaddingBottom() + getPaddingTop());
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public final void onSizeChanged(int w, int h, int oldw, int oldh) {
		top = getPaddingTop();
		bottom = h - getPaddingBottom();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;

		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchX = event.getX();

			// find which selected range is touched
			int extra = 0;
			// Widens the hit area by however far the handles stick out past the range: fully with
			// LEFT, half when centered, none with RIGHT.
			if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT)
				extra = handleWidth;
			else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL)
				extra = handleWidth / 2;
			touchedRange = null;
			for (Object r : ranges) {
				final Range2 range = (Range2)r;
				if (range.selected && range.start - extra < lastTouchX && lastTouchX < range.getEnd() + extra) {
					touchedRange = range;
					break;
				}
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX(0);
			final float y = event.getY(0);
			// The position is stored as a float but the shift is truncated, so small moves are
			// lost; steps of 0.6 pixels never shift the range.
			float x_dist = x - lastTouchX;
			lastTouchX = x;
			final int xDist = (int)x_dist;

			if (touchedRange == null || !touchedRange.selected)
				break;
			int shift;
			final Range2 range = touchedRange;
			// Once a mode flag is set it holds for the rest of the gesture, so later moves skip
			// the handle hit test.
			if (range.startDragging) {
				if (xDist < 0) {
					shift = getAllowedShift(range, xDist);
					if (shift != 0) {
						range.start += shift;
						range.width -= shift;
					}
				} else {
					// Shrinking from the start is only limited by minimumSize; width 50, minimum
					// 10 and a move of 60 give a shift of 40 and a width of 10.
					shift = Math.min(xDist, range.width - minimumSize);
					range.start += shift;
					range.width -= shift;
				}
			} else if (range.endDragging) {
				if (xDist > 0) {
					shift = getAllowedShift(range, xDist);
					if (shift != 0)
						range.width += shift;
				} else
					range.width = Math.max(range.width + xDist, minimumSize);
			} else if (range.moving) {
				shift = getAllowedShift(range, xDist);
				// A blocked move returns without redrawing or asking the parent not to intercept.
				if (shift == 0)
					return super.onTouchEvent(event);
				touchedRange.start += shift;
			} else {
				// The mode is chosen by testing the finger's current position, not the down
				// position, against the handle rects.
				Rect startRect = getHandleRect(range.start, gravity),
						endRect = getHandleRect(touchedRange.getEnd(), resolvedGravity);
				final boolean startDrag = startRect.contains((int)x, (int)y),
					endDrag = endRect.contains((int)x, (int)y);
				if (startDrag) {
					if (xDist < 0) {
						shift = getAllowedShift(range, xDist);
						if (shift != 0) {
							range.start += shift;
							range.width -= shift;
						}
					} else {
						shift = Math.min(xDist, range.width - minimumSize);
						range.start += shift;
						range.width -= shift;
					}
					touchedRange.startDragging = true;
				} else if (endDrag) {
					if (xDist > 0) {
						shift = getAllowedShift(range, xDist);
						if (shift != 0)
							range.width += shift;
					} else
						range.width = Math.max(range.width + xDist, minimumSize);
					touchedRange.endDragging = true;
				} else {
					// When the view is not movable nothing changes, but the view still redraws and
					// keeps the gesture from the parent.
					if (movable) {
						shift = getAllowedShift(touchedRange, xDist);
						if (shift == 0)
							return super.onTouchEvent(event);
						touchedRange.moving = true;
						range.start += shift;
					}
				}
			}
			invalidate();

			// Keeps a scrolling parent from taking over the gesture once a range is being dragged.
			getParent().requestDisallowInterceptTouchEvent(true);
			return super.onTouchEvent(event);
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Also sent on cancel; start 100 and end 300 in a view 400 wide report 0.25 and 0.75.
			if (touchedRange != null && listener != null)
				listener.onSelected(touchedRange.tag, 1f * touchedRange.start / getWidth(), ((float) (touchedRange.getEnd())) / getWidth());

			if (touchedRange != null) {
				touchedRange.moving = false;
				touchedRange.endDragging = false;
				touchedRange.startDragging = false;
				touchedRange = null;
			}
		}
		return super.onTouchEvent(event);
	}

	public void setInfoPadding(int padding) {
		infoPadding = padding;
	}

	public void setMinimumSize(int minimumSize) {
		this.minimumSize = minimumSize;
	}

	/**
	 * A range in pixel x coordinates; the three flags hold the current gesture's mode and are
	 * cleared on up or cancel.
	 */
	public static class Range2 {
		public Object tag;
		public String label;
		public int start;
		public int width;
		public boolean selected;

		public boolean moving;
		public boolean endDragging;
		public boolean startDragging;

		public final int getEnd() {
			return start + width;
		}

		/**
		 * Hook for subclasses; returning true means the range drew itself.
		 */
		public boolean drawCustom(Canvas canvas, RectF bounds) {
			return false;
		}
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}

	/**
	 * textHeight stays as measured at the constructor's text size, and neither setter redraws the
	 * view.
	 */
	public void setTextSize(float size) {
		textPaint.setTextSize(size);
	}

	public SelectionListener listener;

	public interface SelectionListener {
		void setRangeSelected(Object tag, boolean selected);

		/** Called when a drag of a range ends, with its start and end as fractions of the width. */
		default void onSelected(Object tag, float startFraction, float endFraction) {
		}
	}
}
