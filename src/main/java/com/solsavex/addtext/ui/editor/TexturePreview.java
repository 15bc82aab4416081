/*
 * Shows the texture bitmap of a TextOverlay, tiled and transformed the way the overlay's style
 * places it, scaled to fit this view. setTextOverlay stores the overlay and its size and requests
 * layout. onMeasure then fits the view to the aspect ratio of the overlay's content, and onDraw
 * fills it with a repeating BitmapShader. While the view is visible, a task polls the overlay size
 * once a second and lays the view out again when the size changes.
 */
package com.solsavex.addtext.ui.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;

public class TexturePreview extends View {

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * view.
     */
    public final Handler handler = new Handler();
    /**
     * Cached shader for tileBitmap; it is rebuilt only when the overlay's texture bitmap is a
     * different object.
     */
    public BitmapShader tileShader;
    public Bitmap tileBitmap;
    public final Matrix tileMatrix = new Matrix();
    public final Paint paint;
    public GestureDetector gestureDetector;
    public TextOverlay textOverlay;

    public TexturePreview(Context context, AttributeSet attrs) {
        super(context, attrs, -1);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    // Re-measures once a second while attached if the overlay size changed
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the polling loop once the view is detached.
            if (getParent() == null) return;

            TextOverlay overlay = textOverlay;
            if (overlay != null) {
                if (overlayWidth != overlay.getWidth() ||
                    overlayHeight != overlay.getHeight()) {
                    overlayWidth = overlay.getWidth();
                    overlayHeight = overlay.getHeight();
                    requestLayout();
                }
            }

            handler.postDelayed(this, 1_000L);
        }
    };

    @Override
    public final void onVisibilityChanged (View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // Stay idle while any view up to the changed one is gone
            for (View parent = this; parent != null && parent != changedView;
                    parent = (View) parent.getParent()) {
                if (parent.getVisibility() == View.GONE) return;
            }

            // Starts polling after one second; any visibility other than VISIBLE removes the task
            // again.
            handler.postDelayed(refreshTask, 1_000L);
        } else {
            handler.removeCallbacks(refreshTask);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        TextOverlay overlay = textOverlay;
        if (overlay == null) return;

        Shader shader;
        Bitmap bitmap = overlay.textureBitmap;
        if (bitmap != null) {
            paint.setColor(Color.BLACK);

            // The else branch sets tileBitmap to null, so when a texture is removed and later set
            // again, the shader is rebuilt and put back on the paint.
            if (tileShader == null || tileBitmap != overlay.textureBitmap) {
                shader = tileShader = new BitmapShader(
                        tileBitmap = overlay.textureBitmap,
                        Shader.TileMode.REPEAT,
                        Shader.TileMode.REPEAT
                );
                paint.setShader(shader);
            }
            shader  = tileShader;
            bitmap  = tileBitmap;
            overlay = textOverlay;

            TextOverlayStyle style  = overlay.style;
            Matrix           matrix = tileMatrix;
            matrix.reset();

            float left = 0,
                  top  = 0,
                  right  = bitmap.getWidth(),
                  bottom = bitmap.getHeight();

            RectF src = new RectF(left, top, right, bottom);

            // Content area of the overlay: its size minus the padding on both sides.
            float padding = overlay.horizontalPadding() * 2,
                  width   = overlay.getWidth() - padding,
                  height  = overlay.getHeight() - (overlay.verticalPadding() * 2);

            RectF dst = new RectF(0, 0, width, height);

            // Maps the bitmap onto the content area keeping its aspect ratio, then applies the
            // style's rotation, scale and offset in content coordinates. The last scale converts
            // content coordinates to this view: for example, 400 px of content in a 200 px view
            // halves everything.
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
            matrix.postRotate(style.textureDegree);
            matrix.postScale(style.textureScaleX, style.textureScaleY);
            matrix.postTranslate(style.textureTranslateX, style.textureTranslateY);
            matrix.postScale(getWidth() / width, getHeight() / height);
            shader.setLocalMatrix(matrix);

            // Takes the color filter from the overlay's text paint, so the preview is tinted like
            // the text.
            paint.setColorFilter(overlay.textPaint.getColorFilter());
        } else {
            paint.setColor(Color.TRANSPARENT);
            paint.setShader(null);
            tileBitmap = null;
        }
        // Fills the whole canvas; with a transparent color and no shader, nothing is visible.
        canvas.drawPaint(paint);
    }

    /**
     * Overlay size last seen by setTextOverlay or refreshTask, compared with the live size to
     * detect changes.
     */
    public float overlayWidth, overlayHeight;

    // Fits the measured size to the overlay's aspect ratio
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextOverlay overlay = textOverlay;
        if (overlay != null) {
            int widthSize  = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // If either spec has a size of zero, no fitting is done and the given specs are kept.
            if (widthSize > 0 && heightSize > 0) {
                float ratio = (overlay.getWidth() - overlay.horizontalPadding() * 2)
                        / (overlay.getHeight() - overlay.verticalPadding() * 2);
                // Keeps the longer side within its spec and derives the other side from the ratio.
                // For example, content of 400 by 200 gives a ratio of 2; with 300 by 300
                // available, the height becomes min(300, 150) = 150 and the width 150 × 2 = 300.
                if (ratio > 1) {
                    heightSize = Math.min(heightSize, (int) (widthSize / ratio));
                    widthSize  = (int) (heightSize * ratio);
                } else {
                    widthSize  = Math.min(widthSize, (int) (heightSize * ratio));
                    heightSize = (int) (widthSize / ratio);
                }
                widthMeasureSpec  = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            }
        }
        // After fitting, both sizes go in as EXACTLY, so the default measurement takes them as
        // they are.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        GestureDetector detector = gestureDetector;
        if (detector != null) {
            // The detector sees every event, but the return value comes from the default View
            // handling.
            detector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setTextOverlay(TextOverlay overlay) {
        // A null overlay is ignored and the previous one is kept.
        if (overlay == null) return;
        textOverlay = overlay;

        overlayWidth  = overlay.getWidth();
        overlayHeight = overlay.getHeight();

        requestLayout();
    }
}
