package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the simplecropview library's crop view (not available here): shows the bitmap
 * fitted to the view with a crop frame that is resized by its edges and moved from inside, and
 * returns the framed part of the bitmap.
 */
public class CropImageView extends AppCompatImageView {

    private static final float EDGE_TOUCH = 48f;

    private Bitmap bitmap;
    /** Frame in bitmap pixels. */
    private final RectF frame = new RectF();
    private final Matrix imageToView = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private int dragEdges;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the library's own layout attributes, such as crop mode or frame
     * color, and its frame keeps no fixed aspect ratio; the library's view supports fixed-ratio
     * crop modes and rotation.
     */
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm != null) {
            frame.set(0, 0, bm.getWidth(), bm.getHeight());
        }
        super.setImageBitmap(bm);
        updateMatrix();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** The framed part of the bitmap, or null without a usable bitmap. */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int left = Math.max(0, Math.round(frame.left));
        int top = Math.max(0, Math.round(frame.top));
        int right = Math.min(bitmap.getWidth(), Math.round(frame.right));
        int bottom = Math.min(bitmap.getHeight(), Math.round(frame.bottom));
        if (right - left < 1 || bottom - top < 1) {
            return null;
        }
        if (left == 0 && top == 0 && right == bitmap.getWidth() && bottom == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        imageToView.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageToView);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF shown = new RectF(frame);
        imageToView.mapRect(image);
        imageToView.mapRect(shown);
        canvas.drawRect(image.left, image.top, image.right, shown.top, shadePaint);
        canvas.drawRect(image.left, shown.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, shown.top, shown.left, shown.bottom, shadePaint);
        canvas.drawRect(shown.right, shown.top, image.right, shown.bottom, shadePaint);
        canvas.drawRect(shown, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        RectF shown = new RectF(frame);
        imageToView.mapRect(shown);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragEdges = 0;
                if (Math.abs(event.getX() - shown.left) < EDGE_TOUCH) dragEdges |= 1;
                if (Math.abs(event.getY() - shown.top) < EDGE_TOUCH) dragEdges |= 2;
                if (Math.abs(event.getX() - shown.right) < EDGE_TOUCH) dragEdges |= 4;
                if (Math.abs(event.getY() - shown.bottom) < EDGE_TOUCH) dragEdges |= 8;
                if (dragEdges == 0 && shown.contains(event.getX(), event.getY())) dragEdges = 16;
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float[] scale = new float[9];
                imageToView.getValues(scale);
                float dx = (event.getX() - lastX) / scale[Matrix.MSCALE_X];
                float dy = (event.getY() - lastY) / scale[Matrix.MSCALE_Y];
                lastX = event.getX();
                lastY = event.getY();
                float min = 10f;
                if (dragEdges == 16) frame.offset(clamp(dx, -frame.left, bitmap.getWidth() - frame.right),
                        clamp(dy, -frame.top, bitmap.getHeight() - frame.bottom));
                if ((dragEdges & 1) != 0) frame.left = clamp(frame.left + dx, 0, frame.right - min);
                if ((dragEdges & 2) != 0) frame.top = clamp(frame.top + dy, 0, frame.bottom - min);
                if ((dragEdges & 4) != 0) frame.right = clamp(frame.right + dx, frame.left + min, bitmap.getWidth());
                if ((dragEdges & 8) != 0) frame.bottom = clamp(frame.bottom + dy, frame.top + min, bitmap.getHeight());
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
