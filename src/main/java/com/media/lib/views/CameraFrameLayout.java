/*
 * Frame layout that draws its children through the editor canvas transform and shows a fit button
 * while the canvas is moved away from its base. setEditorState registers it as a listener on the
 * OverlayController's canvasState, and it unregisters on detach. Each state change hides the fit
 * view once matrix equals baseMatrix, then redraws. dispatchDraw applies the base-to-current
 * transform, reveals the fit view with a click listener and marks it selected while the x scale is
 * above 1.
 */
package com.media.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import transform.ContentSize;

import com.solsavex.addtext.ui.editor.OverlayController;

import app.editor3.CameraOverlayClickListener;

/**
*đây là cái cái clas khung camera
 */
public class CameraFrameLayout extends FrameLayout implements ContentSize.ToolListener {
    public ImageView fitView;
    public OverlayController editorState;
    public final Matrix matrix = new Matrix();

    public CameraFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }

    @Override
    public final void onStateChanged() {
        // This only hides the fit view; showing it is left to dispatchDraw, which runs after the
        // invalidate below.
        if (this.editorState != null) {
            ContentSize contentSize = this.editorState.canvasState;
            if (contentSize.matrix.equals(contentSize.baseMatrix)) {
                ImageView imageView = this.fitView;
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                    this.fitView.setOnClickListener(null);
                }
            }

            this.invalidate();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        boolean selected = true;
        ContentSize contentSize;
        if (this.editorState != null) {
            contentSize = this.editorState.canvasState;
        } else {
            contentSize = null;
        }

        if (contentSize != null && !contentSize.matrix.equals(contentSize.baseMatrix)) {
            Matrix matrix = this.matrix;
            if (!contentSize.isTransformFrozen()) {
                // Builds inverse(base) followed by current, so children laid out in base
                // coordinates follow the current transform; while frozen, the matrix kept from the
                // last unfrozen draw is reused.
                contentSize.baseMatrix.invert(matrix);
                matrix.postConcat(contentSize.matrix);
            }

            canvas.concat(matrix);
            float[] fArr = new float[9];
            matrix.getValues(fArr);
            // Entry 0 of the nine values is the x scale term; 1.5 marks the fit view selected,
            // while 1.0 or 0.8 leaves it unselected.
            if (fArr[0] > 1.0F) {
            } else {
                selected = false;
            }

            ImageView imageView = this.fitView;
            // The click listener is attached only on the switch from hidden to visible, so
            // repeated draws don't create new listeners.
            if (imageView != null && imageView.getVisibility() != View.VISIBLE) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new CameraOverlayClickListener(1, this));
            }

            if (imageView != null) {
                imageView.setSelected(selected);
            }
        }

        super.dispatchDraw(canvas);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.editorState != null) {
            this.editorState.canvasState.listeners.remove(this);
        }

    }

    /**
     * editorState must be non-null; the listener is removed again in onDetachedFromWindow.
     */
    public void setEditorState(OverlayController editorState) {
        this.editorState = editorState;
        editorState.canvasState.listeners.add(this);
    }

    public void setFitView(ImageView imageView) {
        this.fitView = imageView;
    }
}
