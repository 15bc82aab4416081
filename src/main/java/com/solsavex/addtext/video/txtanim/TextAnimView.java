/*
 * Draws one line of centred text through a transform matrix and, if an animation effect is set,
 * lets that effect draw over the view's bounds at the current progress. On its first layout it
 * posts its start task once, though not while in the layout editor. The bounds follow the view
 * size, and a flag records whether the view is visible. In reverse mode, if an animator exists but
 * is not running, the text is drawn plainly at full opacity and the matrix and effect are skipped.
 */
package com.solsavex.addtext.video.txtanim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.text.photoeditor.R;

import app.background.render.TextAnimRunnable;

import animation.BaseAnimation;
import animation.Renderer;

import app.util.DensityUtils;
import app.util.ThemeUtils;


public class TextAnimView extends View {
    public final Paint paint;
    public BaseAnimation effect;
    public float progress;
    public boolean reverseMode;

    public String text = "Text";
    public boolean started;
    public final TextAnimRunnable startRunnable = new TextAnimRunnable(1, this);
    public final Matrix matrix = new Matrix();
    public final RectF bounds = new RectF();
    public boolean visible = true;
    public ValueAnimator animator;
    public final String fontName;

    public TextAnimView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        int textColor = ThemeUtils.resolveThemeColor(context, R.attr.themeElementColor);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextAnimView);
        // Index 0 is the first entry of the TextAnimView styleable; getString gives null when the
        // attribute is not set in XML.
        fontName = a.getString(0);
        a.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(DensityUtils.dpToPx(18.0F));
        paint.setTextAlign(Paint.Align.CENTER);
    }


    @Override
    public final void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w != 0 && h != 0) {
            int x = w / 2;
            float cy = h / 2;
            Paint paint = this.paint;
            // Ascent is negative, so this sum is usually negative, and subtracting half of it
            // moves the baseline down to centre the glyphs; with ascent -20, descent 5 and cy 50,
            // y becomes 50 + 7.5 = 57.
            float fontHeight = paint.descent() + paint.ascent();
            int y = (int) (cy - (fontHeight / 2f));
            if (reverseMode) {
                ValueAnimator animator = this.animator;
                // A stopped animator means the reverse run has finished or was cancelled, so the
                // final static text is shown without the matrix or effect.
                if (animator != null && !animator.isRunning()) {
                    paint.setAlpha(255);
                    canvas.drawText(this.text, x, y, paint);
                    return;
                }
            }
            // Saving and restoring keeps the concatenated matrix from leaking into later drawing
            // on the same canvas.
            canvas.save();
            canvas.concat(this.matrix);
            canvas.drawText(this.text, x, y, paint);
            BaseAnimation effect = this.effect;
            if (effect != null) {
                ((Renderer) effect).draw(canvas, this.bounds, this.progress);
            }
            canvas.restore();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The flag makes the start runnable post only once per view instance, even though layout
        // runs many times.
        if (!this.started && !isInEditMode()) {
            this.started = true;
            post(this.startRunnable);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The effect draws against these bounds, so they must match the current size before the
        // next draw.
        this.bounds.set(0.0f, 0.0f, w, h);
    }

    @Override
    public final void onVisibilityChanged(View v, int visibility) {
        super.onVisibilityChanged(v, visibility);
        this.visible = visibility == View.VISIBLE;
    }

    public void setReverseMode(boolean reverseMode) {
        this.reverseMode = reverseMode;
        ValueAnimator animator = this.animator;
        // Switching mode mid-run cancels the animator; onDraw then treats it as stopped.
        if (animator != null && animator.isRunning()) {
            this.animator.cancel();
        }
    }

    public void setText(String text) {
        // There is no invalidate here, so the new text shows only on the next redraw.
        this.text = text;
    }
}
