/*
 * Routes a click to one of four actions chosen by kind, casting target to the type that action
 * needs. Kind 0 captures a frame from the background panel's GL view and hands the bitmap to an
 * OverlayResultCallback of kind 0. Kind 1 dismisses a sticker picker and clears the parent's
 * active tool. Kind 2 toggles strikethrough on the selected text range, and every other kind
 * animates a vertical flip of the selected layer.
 */
package app.editor2;

import android.animation.ValueAnimator;
import android.view.View;

import app.anim.AnimationCallback;
import app.history.Dispatcher;
import app.editor3.ApplyRangeRunnable;
import app.editor5.PairedCallback;
import app.layer.OverlayLayer;
import app.layer.ZoomUpdateListener;
import app.media.EditorSession;
import app.media.StickerPickerFragment;
import com.solsavex.addtext.ui.editor.PositionControls;
import com.solsavex.addtext.video.EditorContainer;
import com.solsavex.addtext.video.TextRangeController;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick; target must be of the type that branch casts to, or the click
     * throws a ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            BackgroundToolPanel backgroundToolPanel = (BackgroundToolPanel) this.target;
            // The captured bitmap goes to OverlayResultCallback kind 0, which builds the
            // eyedropper overlay over the video.
            backgroundToolPanel.videoView.captureFrame(false, new OverlayResultCallback(0, backgroundToolPanel));
        } else if (i == 1) {
            StickerPickerFragment stickerPickerFragment = (StickerPickerFragment) this.target;
            stickerPickerFragment.dismissFragment();
            StickerPickerFragment.StickerPickerListener stickerPickerListener = stickerPickerFragment.listener;
            // The listener is cast to PairedCallback, so any other listener type fails here; a
            // null listener only skips clearing the active tool.
            if (stickerPickerListener != null) {
                ((PairedCallback) stickerPickerListener).parent.activeTool = null;
            }
        } else if (i != 2) {
            EditorSession fontEditSession = (EditorSession) ((PositionControls) this.target).owner;
            OverlayLayer layer = fontEditSession.editor.selected;
            if (layer != null) {
                Dispatcher dispatcher = fontEditSession.history.dispatcherFor(layer);
                AnimationCallback callback = new AnimationCallback(3, dispatcher, layer);
                float startScale = layer.transformState.scaleY;
                // For a layer with scaleY 1.2 the animation runs from 1.2 to -1.2.
                float[] lastScale = new float[]{startScale};
                // Animates the vertical scale to its negative over 300 ms, which flips the layer; the
                // one-element array lets the update listener track the last value across frames.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{startScale, -startScale});
                ofFloat.setDuration(300);
                ofFloat.addUpdateListener(new ZoomUpdateListener(layer, lastScale, callback, startScale));
                ofFloat.start();
            }
        } else {
            TextRangeController controller = (TextRangeController) ((EditorContainer) this.target).controller;
            if (controller.checkSelection()) {
                int[] parseRange = TextRangeController.parseRange(controller.selectedText);
                // A null range skips both the edit and the color update.
                if (parseRange != null) {
                    // The strikethrough state over the range is read before the edit and passed to
                    // the runnable together with the range.
                    boolean contains = controller.document.style.strikethrough.isRangeSet(parseRange[0], parseRange[1]);
                    controller.runEdit(new ApplyRangeRunnable(controller, contains, parseRange));
                    // The color update runs after runEdit, on the same selected text.
                    controller.updateRangeColor(-16777216, controller.selectedText);
                }
            }
        }
    }
}
