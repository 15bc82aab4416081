/*
 * Tracks one drag of a wheel on the interpolation panel. At the start, it snapshots the panel's
 * overlay in an EditState and records the wheel's progress, and during the drag it forwards each
 * value to the adapter. At the stop, it hands the snapshot to the panel's listener only if the
 * progress changed, then resets. If the panel had no animation or no overlay at the start, the
 * stop only resets.
 */
package app.editor3;

import app.layer.OverlayLayer;
import com.solsavex.addtext.wheel.WheelView;

public final class WheelDragListener implements WheelView.WheelListener {
    /**
     * Non-null only between a successful tracking start and the next stop; both branches of
     * onTrackingStop depend on it.
     */
    public EditState state;
    public final InterpolationPanel owner;
    public final WheelView wheel;
    public final WheelView.WheelListenerAdapter listener;
    public float startProgress;

    public WheelDragListener(InterpolationPanel interpolationPanel, WheelView wheelView, WheelView.WheelListenerAdapter adapter) {
        this.owner = interpolationPanel;
        this.wheel = wheelView;
        this.listener = adapter;
        // sentinel meaning no drag has started
        this.startProgress = -2.1474836E9f;
    }

    @Override
    public final void onTrackingStart() {
        InterpolationPanel interpolationPanel = this.owner;
        if (interpolationPanel.curve != null && interpolationPanel.clip != null) {
            this.state = new EditState(interpolationPanel.clip);
            this.startProgress = this.wheel.getProgress();
            // The default state is disabled while dragging and re-enabled on stop.
            interpolationPanel.clip.defaultState.enabled = false;
        }
    }

    @Override
    public final void onTrackingStop() {
        // The default state is re-enabled only when the start disabled it, using the owner's
        // current clip.
        if (this.state != null) {
            OverlayLayer clip = this.owner.clip;
            if (clip != null) {
                clip.defaultState.enabled = true;
            }
        }
        // Comparing with the progress at the start skips applyChange for a drag that ends where it
        // began; e.g. a start at 40 and an end at 40 apply nothing.
        if (this.state != null && this.startProgress != this.wheel.getProgress()) {
            InterpolationPanel interpolationPanel = this.owner;
            InterpolationPanel.ChangeListener changeListener = interpolationPanel.listener;
            if (changeListener != null) {
                OverlayLayer overlayLayer = interpolationPanel.clip;
                if (overlayLayer != null) {
                    overlayLayer.defaultState.enabled = true;
                }
                ((AnimationCoordinator) changeListener).applyChange(this.state);
            }
        }
        // Both fields are reset, so the next drag begins with no snapshot and the sentinel
        // progress.
        this.state = null;
        this.startProgress = -2.1474836E9f;
    }

    @Override
    public final void onValueChanged(float value) {
        // Each value goes straight to the adapter, whether or not a tracked drag is active.
        this.listener.onValueChanged(value);
    }
}
