/*
 * Vertical LinearLayout tool button built from styled attributes: an optional tinted icon above an
 * optional text label. The constructor reads the ToolItem styleable by index and adds the icon
 * only when a drawable resource is given. The label is created lazily through setText. onMeasure
 * can derive the width from the height using a parsed aspect ratio, and setSelected passes the
 * selected state to both children so their state lists can react.
 */
package com.media.lib.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.text.photoeditor.R;

import androidx.core.widget.ImageViewCompat;

import app.crashreport.Crashlytics;

import androidx.appcompat.content.res.AppCompatResources;

import androidx.appcompat.widget.AppCompatImageView;

public class ToolItem extends LinearLayout {
    /**
     * This is the width-to-height ratio; -1 or any other non-positive value leaves measuring to
     * LinearLayout.
     */
    public float aspectRatio;

    public AppCompatImageView iconView;
    public TextView textView;

    public final int textSize;

    public ToolItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.aspectRatio = -1.0F;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolItem);
        // Index 2 is read as text and parsed as a float; a non-numeric value is reported to
        // Crashlytics, and the ratio stays -1.
        CharSequence charSequence = a.getText(2);
        if (charSequence != null && charSequence.length() > 0) {
            try {
                this.aspectRatio = Float.valueOf(charSequence.toString());
            } catch (Exception logException) {
                Crashlytics.getInstance().recordException(logException);
            }
        }

        charSequence = a.getText(4);
        // Label size in pixels, 12 when the attribute is absent; it is read before recycle because
        // setText uses it later.
        this.textSize = a.getDimensionPixelSize(1, 12);
        int resourceId = a.getResourceId(0, -1);
        this.setOrientation(LinearLayout.VERTICAL);
        LayoutParams icoLayoutParams;
        ColorStateList iconColor;
        int colorResId;
        if (resourceId != -1) {
            // Height 0 with weight 1 lets the icon take the vertical space the label leaves over.
            icoLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1.0F);
            icoLayoutParams.gravity = 17;
            this.iconView = new AppCompatImageView(context, null, 0);
            this.iconView.setId(android.R.id.icon);
            // A non-zero colour resource id resolved through AppCompatResources wins; if the
            // attribute is missing, the id is 0 or resolution yields null, it falls back to
            // getColorStateList, and a null list leaves the icon untinted.
            if (!a.hasValue(3) || (colorResId = a.getResourceId(3, 0)) == 0
                    || (iconColor = AppCompatResources.getColorStateList(this.getContext(), colorResId)) == null) {
                iconColor = a.getColorStateList(3);
            }

            ImageViewCompat.setImageTintList(this.iconView, iconColor);
            this.iconView.setImageResource(resourceId);
            this.addView(this.iconView, icoLayoutParams);
        }

        a.recycle();
        // This runs after recycle, using the text captured from index 4; empty or missing text
        // adds no label.
        this.setText(charSequence);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = this.getMeasuredHeight();
        // The second pass fixes both dimensions: a measured height of 48 with ratio 1.5 makes the
        // item 72 wide and 48 high.
        if (this.aspectRatio > 0.0F && h > 0) {
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (this.aspectRatio * (float) h), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (this.textView != null) {
            this.textView.setSelected(selected);
        }
        if (this.iconView != null) {
            this.iconView.setSelected(selected);
        }
    }

    public void setText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            // The label is created once and reused; later empty text leaves the existing label and
            // its old text unchanged.
            if (this.textView == null) {
                LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                textLayoutParams.gravity = 17;
                // A 2 dp gap between the icon and the label, converted to pixels for the current
                // display.
                textLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0F,
                        this.getResources().getDisplayMetrics());
                this.textView = (TextView) LayoutInflater.from(this.getContext()).inflate(R.layout.tool_item_text_view, this, false);
                this.textView.setId(android.R.id.text1);
                this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.textSize);
                this.addView(this.textView, textLayoutParams);
            }

            (this.textView).setText(text);
        }
    }
}
