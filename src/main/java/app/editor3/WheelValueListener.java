/*
 * Applies the value wheel to the start or end value of the animations being edited, then redraws
 * the editor and refreshes the value label. When the layer has animations for the current
 * direction, that direction's selection picks the animation by index and chooses between its start
 * and end value. The wheel value is first converted by that animation's toValue. When the layer
 * has no such animations, only the coordinator's selected animation has its start value set.
 */
package app.editor3;

import animation.AnimationController;
import animation.AnimationDirection;
import animation.BaseAnimation;
import app.media.EditorSession;
import com.solsavex.addtext.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public final class WheelValueListener extends WheelView.WheelListenerAdapter {
    public final InterpolationPanel owner;

    public WheelValueListener(final InterpolationPanel controls) {
        this.owner = controls;
    }

    @Override
    public final void onValueChanged(float value) {
        InterpolationPanel panel = owner;
        if (panel.curve != null) {
            InterpolationPanel.ChangeListener listener = panel.listener;
            if (listener != null) {
                AnimationCoordinator animate = (AnimationCoordinator) listener;
                if (animate.findAnimation(animate.layer) != null) {
                    AnimationController controller = animate.layer.animationSet;
                    AnimationDirection direction = animate.state.direction;
                    Selection selection = (Selection) controller.selections.a(direction);
                    ArrayList<BaseAnimation> list = controller.getAnimations(direction);
                    // With no selection for the direction, nothing changes, but the view is still
                    // redrawn.
                    if (selection != null) {
                        int size = list.size();
                        int index = selection.index;
                        // An index past the list is ignored; for example, index 3 with 3
                        // animations changes nothing.
                        if (size > index) {
                            float converted = list.get(index).toValue(value, selection.isEnd);
                            if (selection.isEnd) {
                                list.get(selection.index).setEndValue(converted);
                            } else {
                                list.get(selection.index).setStartValue(converted);
                            }
                        }
                    }
                } else {
                    BaseAnimation animation = animate.selectedAnimation;
                    if (animation != null) {
                        // In this branch only the start value is edited, converted with isEnd set
                        // to false.
                        animation.setStartValue(animation.toValue(value, false));
                    }
                }
                ((EditorSession) animate.session).view.invalidate();
            }
            panel.valueLabel.setText(panel.formatValue());
        }
    }

}
