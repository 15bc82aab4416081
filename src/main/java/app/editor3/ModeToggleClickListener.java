/*
 * Handles two unrelated clicks, chosen by mode; first, second and third are cast according to the
 * mode. Mode 0 switches an animation panel between ENTER and EXIT, where second is the ENTER
 * button and third is the other button. Every click asks the coordinator to preview the clicked
 * direction. Only a click on an unselected button changes state: it selects that button, deselects
 * the other, stores the direction and pushes it to the coordinator's frame updater, layer and
 * picker. Any other mode opens the font picker with a DeferredTask for the store.
 */
package app.editor3;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import animation.AnimationDirection;
import app.fontfilter.ItemStore;
import app.layer.OverlayLayer;
import com.solsavex.addtext.video.txtanim.TextAnimView;

import java.util.HashSet;
import java.util.Map;

public final class ModeToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    public ModeToggleClickListener(Object a, Object a1, Object a2, int type) {
        this.mode = type;
        this.first = a;
        this.second = a1;
        this.third = a2;
    }

    @Override
    public final void onClick(View v) {

        switch (mode) {

            case 0:
                InterpolationPanel panel = (InterpolationPanel) first;
                InterpolationPanel.ChangeListener listener = panel.listener;
                AnimationDirection curveData = AnimationDirection.EXIT;
                AnimationDirection interpolationMode = AnimationDirection.ENTER;
                View newButton = (View) second;

                // The preview runs even when the clicked button is already selected.
                if (listener != null) {
                    ((AnimationCoordinator) listener).previewDirection(v == newButton ? interpolationMode : curveData);
                }

                if (!v.isSelected()) {
                    v.setSelected(true);
                    // Any clicked view other than second is treated as the EXIT button.
                    if (v == newButton) {
                        ((View) third).setSelected(false);
                        panel.curveData = interpolationMode;
                    } else {
                        newButton.setSelected(false);
                        panel.curveData = curveData;
                    }
                    InterpolationPanel.ChangeListener listener2 = panel.listener;
                    if (listener2 != null) {
                        // This local variable shadows the mode field inside the block.
                        AnimationDirection mode = panel.curveData;
                        AnimationCoordinator state = (AnimationCoordinator) listener2;
                        FrameUpdater fu = state.frameUpdater;
                        fu.direction = mode;
                        fu.update();
                        OverlayLayer current = state.layer;
                        // The layer is updated only when the coordinator has one.
                        if (current != null) {
                            state.applyToLayer(current);
                        }
                        AnimationPicker grid = state.picker;
                        grid.animType = mode;

                        // Refresh all cells for the new mode
                        Map<?, ?> active = grid.activeMap();
                        // Each cell takes its reverse mode from the picker's exit state and is
                        // deactivated. It is selected only if it is a key of the active map.
                        for (TextAnimView cell : (HashSet<TextAnimView>) grid.viewSet) {
                            cell.setReverseMode(grid.isExitMode());
                            cell.setActivated(false);
                            if (active.containsKey(cell)) {
                                cell.setSelected(true);
                            } else {
                                cell.setSelected(false);
                            }
                        }
                    }
                }
                break;

            default:
                ViewRefresher refresher = (ViewRefresher) third;
                ItemStore store = (ItemStore) second;
                DeferredTask option = new DeferredTask(0, refresher, store);
                FontImporter.openFontPicker((AppCompatActivity) first, option);
                break;
        }
    }
}
