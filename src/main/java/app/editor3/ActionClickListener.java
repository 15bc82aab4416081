/*
 * Handles clicks for three unrelated buttons, choosing the branch by type and casting target to
 * the owner that branch expects. Type 0 toggles the layer-tint flag on the selected text and shows
 * the new value on the button. Type 1 runs a DeferredFlipHorizontal edit over the selected text
 * range, passing whether that range is already fully underlined, and then updates the range color.
 * Any other type animates the selected layer's scale to its negative, using an AnimationCallback
 * built from a dispatcher taken before the animation.
 */
package app.editor3;

import android.animation.ValueAnimator;
import android.view.View;

import app.history.Dispatcher;
import app.layer.MatrixScaleListener;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import com.solsavex.addtext.ui.editor.PositionControls;
import com.solsavex.addtext.video.TextRangeController;
import app.anim.AnimationCallback;
import com.solsavex.addtext.video.EditorContainer;

public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Target must be of the type its branch casts to; a mismatch throws ClassCastException
        // when the button is clicked.
        switch (this.type) {
            case 0:
                TextToolsPanel fontPanel = (TextToolsPanel) this.target;
                EditorSession glideHost = (EditorSession) fontPanel.host;
                TextOverlay currentOverlay = glideHost.editor.getSelectedText();
                if (currentOverlay != null) {
                    TextOverlayStyle props = currentOverlay.style;
                    // The same new value sets both the style flag and the button state, so the two
                    // stay in step.
                    boolean toggled = !props.tdLayerTint;
                    props.tdLayerTint = toggled;
                    // Redraws the overlay so that the tint change becomes visible.
                    currentOverlay.invalidateAll();
                    v.setSelected(toggled);
                    break;
                }
                break;
            case 1:
                EditorContainer toolbar = (EditorContainer) this.target;
                TextRangeController cv = (TextRangeController) toolbar.controller;
                // When checkSelection is false or parseRange returns null, nothing is edited.
                if (cv.checkSelection()) {
                    int[] range = TextRangeController.parseRange(cv.selectedText);
                    if (range != null) {
                        boolean hasUnderline = cv.document.style.underline.isRangeSet(range[0], range[1]);
                        cv.runEdit(new DeferredFlipHorizontal(cv, hasUnderline, range));
                        cv.updateRangeColor(-16777216, cv.selectedText);
                    }
                }
                break;
            default:
                PositionControls ctrl = (PositionControls) this.target;
                EditorSession session = (EditorSession) ctrl.editor;
                OverlayLayer activeLayer = session.editor.selected;
                if (activeLayer != null) {
                    // The dispatcher is taken while the layer still has its starting scale.
                    Dispatcher activeHub = session.history.dispatcherFor(activeLayer);
                    AnimationCallback stickerAction = new AnimationCallback(1, activeHub, activeLayer);
                    float startAngle = activeLayer.transformState.scale;
                    // Animates the layer's scale from its value to its negative over 300 ms, which
                    // mirrors the layer horizontally.
                    ValueAnimator animator = ValueAnimator.ofFloat(startAngle, -startAngle);
                    animator.setDuration(300L);
                    // A one-element array seeded with the starting scale is handed to the
                    // listener, which gives it a mutable slot shared across animation frames.
                    float[] angleHolder = {startAngle};
                    animator.addUpdateListener(new MatrixScaleListener(activeLayer, angleHolder, stickerAction, startAngle));
                    animator.start();
                    break;
                }
                break;
        }
    }
}
