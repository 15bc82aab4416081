/*
 * Lays out a labelled settings slider: a title container that may also hold a toggle switch, a
 * seek bar and a value label. These sit in one row, or in compact mode the title sits above the
 * seek bar and value. onMeasure sizes the seek bar as a ratio of the shorter screen side through
 * computeMeasuredWidth, which also decides compact mode from the offered width. onLayout then
 * places the children from seekBarX, a horizontal anchor that a parent sets through setSeekBarX.
 * forceWidth and forceCompactMode let a parent make several rows agree, and forceWidth lasts for
 * only one layout pass.
 */
package com.solsavex.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util.DensityUtils;

import styleable.CircleStyleable;

import brush.SettingsTouchBlocker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.AppCompatSeekBar;

public class SettingsSeekBar extends ViewGroup {

    public final AppCompatSeekBar seekBar;
    public final TextView titleView;
    public final TextView valueView;
    public final LinearLayout titleContainer;
    public SwitchCompat toggle;
    public CheckChangeRelay checkListener;
    /**
     * Seek bar width including its left and right padding, recomputed by computeMeasuredWidth and
     * read by onLayout.
     */
    public int seekBarWidth;
    /**
     * Width that computeMeasuredWidth calculated, kept apart from the measured width because an
     * EXACTLY or AT_MOST spec can replace it.
     */
    public int actualMeasuredWidth;
    /**
     * Last positive title width, cached by the container so that a title measuring 0 can still be
     * compared.
     */
    public int actualMeasuredTitleWidth;
    /**
     * Shorter of the display's width and height in pixels, which is the base for the seek bar
     * width; it stays 0 when the context is not an Activity.
     */
    public int availableWidth;
    /**
     * Kept so that onMeasure can restore the real text after measuring with a placeholder.
     */
    public CharSequence value;
    /**
     * While set, computeMeasuredWidth leaves compactMode as it is instead of recomputing it from
     * the width limit.
     */
    public boolean forceCompactMode;
    public boolean compactMode;
    public final boolean fullWidth;
    /**
     * Fraction of availableWidth given to the seek bar; the constructor always overwrites this
     * initial value.
     */
    public float seekBarRatio = 0.6f;
	/**
	 * Width imposed by a parent when the width spec is not EXACTLY; onLayout resets it to 0, so it
	 * must be set again before each measure.
	 */
	public int forceWidth;

    public SettingsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        seekBar = new AppCompatSeekBar(context, null);
        seekBar.setSplitTrack(false);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleContainer = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        titleContainer.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueView = new TextView(context);
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        valueView.setTextColor(0xFFFFFFFF);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Adds 12 dp above and below the seek bar and keeps its own side padding, which
        // computeMeasuredWidth adds to seekBarWidth.
        seekBar.setPadding(seekBar.getPaddingLeft(), DensityUtils.toPixelSize(12F), seekBar.getPaddingRight(), DensityUtils.toPixelSize(12F));
        seekBar.setDuplicateParentStateEnabled(false);
        setOnTouchListener(new SettingsTouchBlocker());

        // Attribute indexes used below: 4 title, 5 value, 1 max (default 100), 3 progress (default
        // 100), 0 toggle flag, 2 full-width flag, 6 seek bar ratio.
        TypedArray a = context.obtainStyledAttributes(attrs, CircleStyleable.SETTINGS_SEEK_BAR);
        String title = a.getString(4);
        if (title != null) {
            setTitle(title);
        }
        String value = a.getString(5);
        if (value != null) {
            setValue(value);
        }
        seekBar.setMax(a.getInt(1, 100));
        seekBar.setProgress(a.getInt(3, 100));
        boolean hasToggle = a.getBoolean(0, false);
        fullWidth = a.getBoolean(2, false);
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The ratio is 0.7 in landscape or full-width mode and 0.6 otherwise, unless the ratio
        // attribute is present, in which case the attribute wins.
        seekBarRatio = landscape || fullWidth ? 0.7f : 0.6f;
        seekBarRatio = a.hasValue(6) ? a.getFloat(6, 0.6f) : seekBarRatio;

        if (hasToggle) {
            // With a toggle, the seek bar starts disabled, and CheckChangeRelay enables it only
            // while the switch is checked.
            seekBar.setEnabled(false);
            toggle = new SwitchCompat(getContext(), null);
            checkListener = new CheckChangeRelay();
            toggle.setOnCheckedChangeListener(checkListener);
            // Index 0 puts the toggle before the title text in the title row.
            titleContainer.addView(toggle, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.toPixelSize(4F)));
        }
        a.recycle();

        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // A landscape full-width row gets 0.7 even when the ratio attribute asked for another
        // value.
        seekBarRatio = landscape && fullWidth ? 0.7f : seekBarRatio;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Display widthDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics widthMetrics = new DisplayMetrics();
            widthDisplay.getMetrics(widthMetrics);
            int widthPixels = widthMetrics.widthPixels;
            Display heightDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics heightMetrics = new DisplayMetrics();
            heightDisplay.getMetrics(heightMetrics);
            // Taking the smaller side gives the same seek bar width in both orientations; for
            // example, a 1080x2340 display yields 1080.
            availableWidth = Math.min(
                    widthPixels,
                    heightMetrics.heightPixels);
        }

        // Minimum row height is 36 dp in landscape and 48 dp otherwise.
        compactHeight = landscape ? DensityUtils.toPixelSize(36F) : DensityUtils.toPixelSize(48F);
        verticalPadding = DensityUtils.toPixelSize(8F);
    }

    public int getActualMeasuredTitleWidth() {
        return actualMeasuredTitleWidth;
    }

    public int getActualMeasuredWidth() {
        return actualMeasuredWidth;
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public int getSeekBarWidth() {
        return seekBarWidth;
    }

    public int getSeekBarX() {
        return seekBarX;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ViewGroup getTitleViewGroup() {
        return titleContainer;
    }

    public TextView getValueTextView() {
        return valueView;
    }

    public void setActualMeasuredTitleWidth(int actualMeasuredTitleWidth) {
        this.actualMeasuredTitleWidth = actualMeasuredTitleWidth;
    }

    public void setChecked(boolean isChecked) {
        // Requires the toggle attribute, because toggle is created only then.
        toggle.setChecked(isChecked);
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Requires the toggle attribute, because checkListener is created only then.
        checkListener.listener = listener;
    }

    public void setForceCompactMode(boolean setForceCompact) {
        // Assigns and tests in one step. Turning force on also sets compactMode, while turning it
        // off leaves compactMode for the next computeMeasuredWidth to recompute.
        if (this.forceCompactMode = setForceCompact) {
            compactMode = true;
        }
    }

	public void setForceWidth(int w) {
		forceWidth = w;
	}

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public int seekBarX;
    public void setSeekBarX(int x) {
        seekBarX = x;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        invalidate();
        // The title width changes the row width, so a new layout is requested; setValue needs none
        // because onMeasure sizes the value label with a fixed placeholder.
        requestLayout();
    }

    public void setValue(CharSequence value) {
        this.value = value;
        valueView.setText(value);
    }

    public final int computeMeasuredWidth(int widthLimit) {
        // For example, availableWidth 1080 with ratio 0.6 gives 648, and the seek bar padding is
        // added after that.
        int seekBarWidth = (int) (availableWidth * seekBarRatio);
        seekBarWidth += seekBar.getPaddingLeft();
        this.seekBarWidth = seekBarWidth + seekBar.getPaddingRight();
        // The gap between the seek bar and the value label is a quarter of the label width, and
        // onLayout adds it to seekBarX.
        valueSpacing = valueView.getMeasuredWidth() / 4;
        int width = this.seekBarWidth + titleContainer.getMeasuredWidth() + valueView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight() + valueSpacing;

        if (!forceCompactMode && widthLimit > 0) {
            // The row is compact when one row would use more than 95% of the limit. With a limit
            // of 0, or in forced mode, the previous compactMode is kept.
            compactMode = width > (widthLimit * 0.95);
        }

        if (compactMode) {
            if (fullWidth) {
                // In full-width compact mode, the seek bar takes 75% of the limit minus the label;
                // for example, a limit of 800 and a label of 60 give 540.
                this.seekBarWidth = (int) (widthLimit * 0.75) - valueView.getMeasuredWidth();
            }
            // The compact width leaves out the title container, which moves to its own line above.
            width = this.seekBarWidth + valueView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight() + valueSpacing;
        }

        actualMeasuredWidth = width;

        return width;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Adds the value gap to the x the parent set; the container resets that x through
        // setSeekBarX in its own onLayout before laying out its children.
        seekBarX += valueSpacing;
        if (!compactMode) {
            // In single-row mode the seek bar is vertically centred at seekBarX, the title ends
            // exactly at seekBarX and the value label follows the seek bar.
            layoutChild(seekBar, seekBarX, (getMeasuredHeight() - seekBar.getMeasuredHeight()) / 2, seekBarWidth, seekBar.getMeasuredHeight());
            int titleContainerWidth = titleContainer.getMeasuredWidth();
            int titleContainerHeight = titleContainer.getMeasuredHeight();
            layoutChild(titleContainer, seekBarX - titleContainerWidth, (getMeasuredHeight() - titleContainer.getMeasuredHeight()) / 2, titleContainerWidth, titleContainerHeight);
            int valueViewWidth = valueView.getMeasuredWidth();
            int valueViewHeight = valueView.getMeasuredHeight();
            int valueViewTop = (getMeasuredHeight() - valueView.getMeasuredHeight()) / 2;
            layoutChild(valueView, seekBarX + seekBarWidth, valueViewTop, valueViewWidth, valueViewHeight);
        } else {
            int titleContainHeight = titleContainer.getMeasuredHeight();

            int x = seekBarX;
            // In compact mode the title sits at the top, inset by the seek bar's left padding so
            // it lines up with the track, and the seek bar and value share a line below it.
            layoutChild(titleContainer, x + seekBar.getPaddingLeft(), verticalPadding, titleContainer.getMeasuredWidth(), titleContainHeight);
            // The seek bar line starts half of verticalPadding below the title's height.
            int y = verticalPadding / 2 + titleContainHeight;
            seekBar.layout(seekBarX, y, seekBarX + seekBarWidth, y + seekBar.getMeasuredHeight());
            int valueY = y + (seekBar.getMeasuredHeight() - valueView.getMeasuredHeight()) / 2;
            valueView.layout(seekBarX + seekBarWidth,
                    valueY,
                    seekBarX + seekBarWidth + valueView.getMeasuredWidth(),
                    valueY + valueView.getMeasuredHeight());
        }
		// The forced width covers one measure and layout round; the container sets it again before
		// it remeasures.
		forceWidth = 0;
    }

	@Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the value label with a fixed four-character placeholder so the row width does
        // not change as the value changes; the real text is restored at the end.
        valueView.setText("+000");
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int innerWidth = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean hasForcedWidth = forceWidth > 0;
        // A forced width wins unless the parent demands an exact width.
        if (hasForcedWidth && widthMode != MeasureSpec.EXACTLY) {
            innerWidth = forceWidth;
        } else if (widthMode == MeasureSpec.EXACTLY) {
            // An exact width still calls computeMeasuredWidth for what it sets: seekBarWidth,
            // valueSpacing and compactMode.
            computeMeasuredWidth(widthSize);
            innerWidth = widthSize;
        } else {
            innerWidth = computeMeasuredWidth(widthSize);
            if (widthMode == MeasureSpec.AT_MOST) {
                innerWidth = Math.min(innerWidth, widthSize);
            }
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int innerHeight = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            // When the height is not exact, compact mode stacks the title over the taller of the
            // seek bar and value, single-row mode takes the taller of the title and seek bar, and
            // both are at least compactHeight.
            innerHeight = compactMode ?
                    Math.max(compactHeight, Math.max(valueView.getMeasuredHeight(), seekBar.getMeasuredHeight()) + titleContainer.getMeasuredHeight())
                    : Math.max(compactHeight, Math.max(titleContainer.getMeasuredHeight(), seekBar.getMeasuredHeight()));
        }
        setMeasuredDimension(innerWidth, innerHeight);

        valueView.setText(value);
    }

    public final int compactHeight;
    public final int verticalPadding;
    /**
     * Set by computeMeasuredWidth and used by onLayout.
     */
    public int valueSpacing;

    /**
     * Turns width and height into the right and bottom edges that View.layout expects.
     */
    public static void layoutChild(View child, int left, int top, int width, int height) {
        child.layout(left, top, left + width, top + height);
    }

    /**
     * Listens to the toggle, enables the seek bar to match the checked state, then forwards the
     * event to the listener set through setCheckedChangeListener, if there is one.
     */
    public final class CheckChangeRelay implements CompoundButton.OnCheckedChangeListener {
        public CompoundButton.OnCheckedChangeListener listener;

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            seekBar.setEnabled(isChecked);
            if (listener != null) {
                listener.onCheckedChanged(buttonView, isChecked);
            }
        }
    }

}
