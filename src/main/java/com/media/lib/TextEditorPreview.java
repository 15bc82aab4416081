/*
 * Editor view that draws the edit items and marks the canvas area. onDraw maps the content size
 * through the canvas matrix to get the on-screen drawing rect. It acts only while that matrix
 * equals the base matrix. When the view is disabled or hardClip is set, it clips drawing to the
 * rect. Otherwise it draws everything and dims the area outside the rect with a translucent DST_IN
 * paint. Any overlay is drawn last.
 */
package com.media.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;

import com.solsavex.addtext.ui.editor.EditorView;
import com.text.photoeditor.R;

import transform.ContentSize;

import app.editor.panel.PaintDefaults;

import androidx.core.content.ContextCompat;

public class TextEditorPreview extends EditorView {

    public TextEditorPreview(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        // Field initializers run before this constructor body, so clipPaint already exists here.
        clipPaint.setColor(ContextCompat.getColor(getContext(), R.color.black_transparent_2));
        // With DST_IN, drawPaint keeps the pixels already drawn but scales their alpha by this
        // paint's alpha, which fades the area outside the rect.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public final RectF drawingRect = new RectF();
    public final Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean hardClip;

    @Override
    public final void onDraw(Canvas canvas) {
        // Draws nothing in the layout editor or before an editor state is attached.
        if (isInEditMode() || editorState == null) {
            return;
        }
        int backgroundColor = PaintDefaults.NONE;
        RectF rect = drawingRect;
        ContentSize contentSize = editorState.canvasState;
        // Example: content 1000x800 with a matrix of scale 0.5 and translate (100,50) maps to the
        // rect (100,50)-(600,450).
        rect.set(0.0F, 0.0F, contentSize.width, contentSize.height);
        getEditorState().canvasState.matrix.mapRect(rect);
        ContentSize canvasState = editorState.canvasState;
        // Check if the matrix is equal to the default one. If not, don't clip
        // the canvas.
        boolean isMatrixSet = canvasState.matrix.equals(canvasState.baseMatrix);

        if (!isEnabled() || hardClip) {
            if (isMatrixSet) {
                canvas.clipRect(rect);
            }
            drawItems(canvas);
        } else if (isMatrixSet) {
            // dim everything outside the drawing rect
            drawItems(canvas);
            // save/restore limits the clip-out to the dimming pass, so the overlay below is drawn
            // unclipped.
            canvas.save();
            // clipOutRect exists only from API 26; older devices get the same result with a
            // DIFFERENCE clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutRect(rect);
            } else {
                //noinspection deprecation
                canvas.clipRect(rect, Region.Op.DIFFERENCE);
            }
            canvas.drawPaint(clipPaint);
            canvas.restore();
        } else {
            drawItems(canvas);
        }
        // In the disabled or hard-clip branch, the clip is never restored, so the overlay is also
        // limited to the rect.
        if (hasOverlayBitmap) {
            overlayTouchHandler.draw(canvas);
        }
    }

    public void setGlView(GLSurfaceView glView) {
    }

    /**
     * When set, the preview is clipped to the drawing rect instead of dimming the area outside it.
     */
    public void setHardClip(boolean hardClip) {
        this.hardClip = hardClip;
    }

    public RectF getDrawingRect() {
        // Recomputes the same mapped rect that onDraw uses. It returns the shared field, so the
        // next draw or call overwrites any rect a caller is holding.
        drawingRect.set(0, 0, editorState.canvasState.width, editorState.canvasState.height);
        getEditorState().canvasState.matrix.mapRect(drawingRect);
        return drawingRect;
    }
}
