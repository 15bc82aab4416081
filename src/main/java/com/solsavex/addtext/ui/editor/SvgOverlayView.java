/*
 * Draws one vector shape inside the view, inset by 4 dp on every side, and forces software
 * rendering. Each size change builds a ContentSize for the padded area. Once a shape is set, it
 * also builds a DrawContext, whose transform matrix onDraw applies after translating by the
 * padding. setSvgOverlay builds the same DrawContext when a size is already known, so the matrix
 * gets built whichever of the two calls comes last.
 */
package com.solsavex.addtext.ui.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.text.photoeditor.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import app.layer.VectorShape;
import transform.ContentSize;
import transform.DrawContext;
import app.util.DensityUtils;

public class SvgOverlayView extends AppCompatImageView {
    public VectorShape svgOverlay;
    public ContentSize svgDocument = null;
    public DrawContext svgMatrixState = null;
    public final int overlayPadding;

    public SvgOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.overlayPadding = DensityUtils.dpToPx(4.0f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.just_gray));
        } else if (this.svgOverlay != null) {
            // Translating by the padding first means the shape's transform works in the padded
            // area's coordinates.
            canvas.translate((float) this.overlayPadding, (float) this.overlayPadding);
            canvas.concat(this.svgMatrixState.getTransformMatrix());
            this.svgOverlay.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A layer type of 1 is View.LAYER_TYPE_SOFTWARE. The check avoids setting the same type
        // again on every resize.
        if (getLayerType() != 1) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The document size excludes the padding on both sides. For example, a 100×60 px view with
        // 8 px padding gives an 84×44 document.
        int width = getWidth() - (this.overlayPadding * 2);
        int height = getHeight() - (this.overlayPadding * 2);
        this.svgDocument = new ContentSize();
        this.svgDocument.width = width;
        this.svgDocument.height = height;
        this.svgDocument.updateLayout();
        this.svgDocument.setBounds((float) width, (float) height);
        // The DrawContext is rebuilt only when a shape is present. Until then, onDraw draws
        // nothing because the shape is null.
        if (this.svgDocument != null && this.svgOverlay != null) {
            DrawContext drawContext = new DrawContext(this.svgDocument);
            this.svgMatrixState = drawContext;
            drawContext.svgShape = this.svgOverlay;
            drawContext.refresh();
            invalidate();
        }
    }

    public void setSvgOverlay(VectorShape vectorShape) {
        this.svgOverlay = vectorShape;
        // A shape set before the first size change gets its matrix later, from onSizeChanged.
        if (this.svgDocument != null && this.svgOverlay != null) {
            DrawContext drawContext = new DrawContext(this.svgDocument);
            this.svgMatrixState = drawContext;
            drawContext.svgShape = this.svgOverlay;
            drawContext.refresh();
            invalidate();
        }
    }
}
