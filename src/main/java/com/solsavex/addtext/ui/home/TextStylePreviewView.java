/*
 * Draws a text overlay as a small style preview and redraws whenever that overlay reports a
 * change. onSizeChanged builds a padded ContentSize scene. refreshLayout makes a new DrawContext
 * owned by the overlay, asks the overlay to update its layout, resets the matrix and invalidates.
 * onDraw applies the padding and that matrix before the overlay draws. setTextOverlay moves the
 * change listener from the old overlay to the new one, so only the current overlay triggers
 * redraws.
 */
package com.solsavex.addtext.ui.home;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.util.DensityUtils;

import transform.ContentSize;
import transform.DrawContext;

public class TextStylePreviewView extends AppCompatImageView implements OverlayLayer.ChangeCallback {

    public TextOverlay overlay = null;
    public ContentSize scene = null;
    public DrawContext transform = null;

    public final int padding;

    public TextStylePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 2 dp inset on each side, used for both the scene size and the canvas offset.
        padding = DensityUtils.dpToPx(2);
    }


    public final void refreshLayout() {
        if (scene != null && overlay != null) {
            // A fresh DrawContext is made on every refresh, so no earlier scale survives a size or
            // overlay change.
            transform = new DrawContext(scene);
            transform.owner = overlay;
            overlay.updateLayout();

            fitSelectedLayer();
            invalidate();
        }
    }

    private void fitSelectedLayer() {
        // The fitting step only resets the matrix; the preview is drawn at the scene's base
        // transform.
        DrawContext m = transform;
        if (m != null) {
            m.reset();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {

        TextOverlay layer = overlay;
        if (layer == null) return;

        canvas.translate(padding, padding);
        canvas.concat(transform.getMatrix());
        layer.draw(canvas);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (getLayerType() != LAYER_TYPE_SOFTWARE) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        int sceneWidth = getWidth() - (padding * 2);
        int sceneHeight = getHeight() - (padding * 2);
        scene = new ContentSize();
        scene.width = sceneWidth;
        scene.height = sceneHeight;
        scene.computeBounds();
        scene.setViewport(sceneWidth, sceneHeight);

        refreshLayout();
    }

    @Override
    public final void onChanged() {
        invalidate();
    }

    public void setTextOverlay(TextOverlay textOverlay) {
        if (overlay != null) {
            // Detaching first stops the previous overlay from invalidating this view after it is
            // replaced.
            overlay.changeListener = null;
        }

        overlay = textOverlay;
        if (overlay != null) {
            overlay.changeListener = this;
        }

        refreshLayout();
    }

}
