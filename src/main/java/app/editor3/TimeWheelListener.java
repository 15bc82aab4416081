/*
 * Turns the duration wheel's position into an animation duration, applies it to the animations
 * being edited, then redraws the editor and updates the duration label. When the layer has
 * animations for the current direction and one is selected, every animation there shifts by the
 * same difference, so their relative lengths stay the same. Without a selected animation in that
 * direction, all of them get the new duration. When the layer has no such animations, only the
 * coordinator's selected animation changes.
 */
package app.editor3;

import animation.AnimationController;
import animation.AnimationDirection;
import animation.BaseAnimation;
import app.media.EditorSession;
import com.solsavex.addtext.wheel.WheelView;

public final class TimeWheelListener extends WheelView.WheelListenerAdapter {
    public final InterpolationPanel owner;

    public TimeWheelListener(final InterpolationPanel panel) {
        this.owner = panel;
    }

    @Override
    public final void onValueChanged(float f) {
        long newDuration;
        InterpolationPanel panel = owner;
        if (panel.curve != null) {
            InterpolationPanel.ChangeListener changeListener = panel.listener;
            if (changeListener != null) {
                long maxDuration = 500000L;
                WheelView durationWheel = panel.durationWheel;
                // Maps the progress linearly onto 200..500000. For example, progress 50 of a max
                // of 100 gives 50 × 499800 / 100 + 200 = 250100.
                newDuration = (long) (durationWheel.getProgress() * (maxDuration - 200) / durationWheel.getMax() + 200);
                AnimationCoordinator animate = (AnimationCoordinator) changeListener;
                if (animate.findAnimation(animate.layer) != null) {
                    // -2147483648 marks that no animation is selected
                    long offset = -2147483648L;
                    AnimationController controller = animate.layer.animationSet;
                    AnimationDirection direction = animate.state.direction;
                    final BaseAnimation selected = controller.getSelectedAnimation(direction);
                    if (selected != null) {
                        // A selected duration of 1000 and a new duration of 1500 give an offset of
                        // 500, so each animation grows by 500.
                        offset = newDuration - selected.params.duration;
                    }
                    for (BaseAnimation baseAnimation : controller.getAnimations(direction)) {
                        if (offset != -2147483648L) {
                            baseAnimation.setDuration(baseAnimation.params.duration + offset);
                        } else {
                            baseAnimation.setDuration(newDuration);
                        }
                    }
                } else {
                    BaseAnimation baseAnimation2 = animate.selectedAnimation;
                    if (baseAnimation2 != null) {
                        baseAnimation2.setDuration(newDuration);
                    }
                }
                ((EditorSession) animate.session).view.invalidate();
            }
            // The label updates whenever a curve is set, even without a listener.
            panel.durationLabel.setText(panel.formatDuration());
        }
    }
}
