/*
 * Stacks SettingsSeekBar rows vertically and makes them line up. Measuring gives every visible row
 * the width of the widest row, and if any row turns compact, all rows are remeasured in compact
 * mode. Layout then works out one seekBarX and pushes it into each row before LinearLayout places
 * them. In single-row mode that x lies past the widest title; in compact mode it is just a
 * centring offset. forceCompact skips the width pass and makes every row compact.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SettingsSeekBarContainer extends LinearLayout {

	public SettingsSeekBarContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}
	
	public boolean forceCompact = false;

	/**
	 * Returns the index of the visible row with the widest title, or -1 if no title has a positive
	 * width. A title measuring 0 falls back to the row's cached width, a positive width refreshes
	 * that cache, and on a tie the earlier row wins.
	 */
	private int getChildIndexWithMaxTitleWidth() {
		int w = 0;
		int maxIndex = -1;
		for (int i = 0, child_count = getChildCount(); i < child_count; i++) {
			View child = getChildAt(i);
			if (child instanceof SettingsSeekBar && child.getVisibility() == View.VISIBLE) {
				SettingsSeekBar ssb = (SettingsSeekBar) child;
				int tw = ssb.getTitleTextView().getMeasuredWidth();
				if (tw > 0) {
					ssb.setActualMeasuredTitleWidth(tw);
				} else {
					tw = ssb.getActualMeasuredTitleWidth();
				}

				if (tw > w) {
					w = tw;
					maxIndex = i;
				}
			}
		}
		return maxIndex;
	}

	private SettingsSeekBar getFirstVisibleSettingsSeekBar() {
		for (int i = 0, child_count = getChildCount(); i < child_count; i++) {
			View child = getChildAt(i);
			if (child instanceof SettingsSeekBar && child.getVisibility() == View.VISIBLE) {
				return (SettingsSeekBar) child;
			}
		}
		return null;
	}

	/**
	 * Applies to every SettingsSeekBar child, whether visible or not.
	 */
	private void setChildrenForceCompactMode(boolean setForceCompact) {
		for (int i = 0, child_count = getChildCount(); i < child_count; i++) {
			View child = getChildAt(i);
			if (child instanceof SettingsSeekBar) {
				((SettingsSeekBar) child).setForceCompactMode(setForceCompact);
			}
		}
	}

	/**
	 * Applies to every SettingsSeekBar child, whether visible or not.
	 */
	private void setChildrenSeekBarX(int x) {
		for (int i = 0, child_count = getChildCount(); i < child_count; i++) {
			View child = getChildAt(i);
			if (child instanceof SettingsSeekBar) {
				((SettingsSeekBar) child).setSeekBarX(x);
			}
		}
	}
	
	public final boolean hasCompactSeekBar() {
		boolean hasCompact = false;
		for (int i = 0, child_count = getChildCount(); i < child_count; i++) {
			View child = getChildAt(i);
			if (child instanceof SettingsSeekBar && child.getVisibility() == View.VISIBLE && ((SettingsSeekBar) child).compactMode) {
				hasCompact = true;
				break;
			}
		}
		return hasCompact;
	}

	@Override
	public final void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!hasCompactSeekBar()) {
			int maxIndex = getChildIndexWithMaxTitleWidth();
			if (maxIndex > -1) {
				SettingsSeekBar ssb = (SettingsSeekBar) getChildAt(maxIndex);
				int w = ssb.getTitleTextView().getMeasuredWidth();
				if (w <= 0) {
					w = ssb.getActualMeasuredTitleWidth();
				}
				// Seek bars start past the widest title plus half the spare width, which centres
				// the rows; a width of 1000, a row of 800 and a title of 150 give x = 250.
				w += (getMeasuredWidth() - ssb.getActualMeasuredWidth()) / 2;
				setChildrenSeekBarX(w);
			}
		} else {
			SettingsSeekBar ssb = getFirstVisibleSettingsSeekBar();
			if (ssb != null) {
				// Compact rows have their titles above, so x is only the centring offset.
				int w = (getMeasuredWidth() - ssb.getActualMeasuredWidth()) / 2;
				setChildrenSeekBarX(w);
			}
		}
		// Rows receive seekBarX before LinearLayout lays them out, because each row reads it in
		// its own onLayout.
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		MeasureSpec.toString(widthMeasureSpec);
		MeasureSpec.toString(heightMeasureSpec);

        if (!forceCompact) {
			// measure children first to get children width when not forcing compact mode
			setChildrenForceCompactMode(false);
			measureChildren(widthMeasureSpec, heightMeasureSpec);
			int maxChildMeasuredWidth = 0;
			for (int i = 0, child_count = getChildCount(); i < child_count; i++) {
				View child = getChildAt(i);
				if (child instanceof SettingsSeekBar && child.getVisibility() == View.VISIBLE) {
					SettingsSeekBar ssb = (SettingsSeekBar) child;
					int w = ssb.getActualMeasuredWidth();
					if (w > maxChildMeasuredWidth) {
						maxChildMeasuredWidth = ssb.getMeasuredWidth();
					}

				}
			}

			for (int i = 0, child_count = getChildCount(); i < child_count; i++) {
				View child = getChildAt(i);
				if (child instanceof SettingsSeekBar && child.getVisibility() == View.VISIBLE) {
					SettingsSeekBar ssb = (SettingsSeekBar) child;
					// Every visible row then measures to this shared width unless its own width
					// spec is EXACTLY.
					ssb.setForceWidth(maxChildMeasuredWidth);
				}
			}

			measureChildren(widthMeasureSpec, heightMeasureSpec);

			// If any row still comes out compact, all rows are forced compact and measured again
			// so that they match.
			if (hasCompactSeekBar() || forceCompact) {
				setChildrenForceCompactMode(true);
				measureChildren(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			setChildrenForceCompactMode(true);
			measureChildren(widthMeasureSpec, heightMeasureSpec);
		}

		int w = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			w = widthSize;
		} else {
			// When the width is not fixed, it is the widest visible child, capped by an AT_MOST
			// limit.
			for (int i = 0, child_count = getChildCount(); i < child_count; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == View.VISIBLE) {
					int childWidth = child.getMeasuredWidth();
					if (childWidth > w) {
						w = childWidth;
					}
				}
			}
			if (widthMode == MeasureSpec.AT_MOST) {
				w = Math.min(w, widthSize);
			}
		}

		int h = 0;
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			h = heightSize;
		} else {
			for (int i = 0, child_count = getChildCount(); i < child_count; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() == View.VISIBLE) {
					// Sums the heights of the visible children without adding padding or margins.
					h += child.getMeasuredHeight();
				}
			}
			if (heightMode == MeasureSpec.AT_MOST) {
				h = Math.min(h, heightSize);
			}
		}

		setMeasuredDimension(w, h);
	}

	/**
	 * Takes effect on the next measure, since nothing here requests a layout.
	 */
	public void setForceCompactMode(boolean forceCompact) {
		this.forceCompact = forceCompact;
	}
}
