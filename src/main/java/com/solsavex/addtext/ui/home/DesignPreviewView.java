/*
 * Previews a text overlay inside a card, fitted into a padded scene. onSizeChanged builds a
 * ContentSize scene from the view size less the padding on each side. refreshLayout then gives the
 * overlay a new DrawContext for that scene, fits the overlay and redraws. setTextOverlay also
 * calls refreshLayout, so whichever of size and overlay arrives second does the layout. onDraw
 * shifts the canvas by the padding and lets the overlay draw its own content.
 */
package com.solsavex.addtext.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.google.android.material.card.MaterialCardView;

import app.layer.TextOverlay;
import app.util.DensityUtils;

import transform.ContentSize;
import transform.DrawContext;

public class DesignPreviewView extends MaterialCardView {

    public TextOverlay overlay = null;
    public ContentSize scene = null;

    public final int padding;

    public DesignPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp inset applied on every side, both to the scene size and to the drawing offset.
        padding = DensityUtils.dpToPx(4);
    }


    public final void refreshLayout() {
        // The scene exists only after the first onSizeChanged, so an overlay set before layout is
        // laid out when the size arrives.
        if (scene != null && overlay != null) {
            DrawContext transform = new DrawContext(scene);
            overlay.setMatrixState(transform);
            fitSelectedLayer();
            invalidate();
        }
    }

    private void fitSelectedLayer() {
        TextOverlay layer = overlay;
        if (layer == null) {
            return;
        }
        DrawContext transform = layer.transformState;
        if (transform != null) {
            transform.reset();

            float padding = DensityUtils.dpToPx(48);
            float scaledWidth = layer.getScaledWidth();
            // Worked example at density 1: padding 48, margin 96; a 500 px wide layer leaves 404 >
            // 96, so ratio 404 / 500 = 0.808 scales it down.
            float margin = padding * 2;
            float availableWidth = scaledWidth - margin;
            boolean fits = true;
            // Fall back to a smaller margin when the full one leaves no room
            if (availableWidth <= margin) {
                // padding / 2 * 2 equals padding, so a 150 px layer retries with margin 48, leaves
                // 102 > 48 and gets ratio 0.68.
                margin = padding / 2 * 2;
                availableWidth = scaledWidth - margin;
                fits = availableWidth > margin;
            }
            if (fits) {
                float ratio = availableWidth / scaledWidth;
                // A ratio under 0.6 leaves the transform at the scale set by reset(), so narrow
                // layers are never shrunk below 60%.
                if (!(ratio < 0.6f)) {
                    transform.setScaleX(ratio);
                    transform.setScaleY(ratio);
                }
            }
        }

        // Reads the same transformState as the fitting step and tags it with the overlay's layer
        // id.
        DrawContext border = overlay.transformState;
        if (border != null) {
            border.setLayerId(overlay.layerId);
        }

        TextOverlay textLayer = overlay;
        if (textLayer.active) {
            textLayer.updateCacheState();
            // Index 1 to 4 picks the top, bottom, side or other edge preset of the cache tool; any
            // other value leaves the cache tool unchanged.
            switch (textLayer.layerIndex) {
                case 1:
                    textLayer.cache.adjustTopEdge();
                    break;
                case 2:
                    textLayer.cache.adjustBottomEdge();
                    break;
                case 3:
                    textLayer.cache.adjustSideEdges();
                    break;
                case 4:
                    textLayer.cache.adjustOtherEdges();
                    break;
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {

        TextOverlay layer = overlay;
        if (layer == null) return;

        canvas.save();

        canvas.translate(padding, padding);

        layer.drawContent(canvas);
        canvas.restore();

    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Forces a software layer; the check means setLayerType runs only when the type actually
        // differs.
        if (getLayerType() != LAYER_TYPE_SOFTWARE) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // For example, a 200 x 100 view with 4 px padding gives a 192 x 92 scene.
        int sceneWidth = getWidth() - (padding * 2);
        int sceneHeight = getHeight() - (padding * 2);
        scene = new ContentSize();
        scene.width = sceneWidth;
        scene.height = sceneHeight;
        scene.computeBounds();
        scene.setViewport(sceneWidth, sceneHeight);

        refreshLayout();
    }

    public void setTextOverlay(TextOverlay textOverlay) {
        overlay = textOverlay;
        refreshLayout();
    }

}
