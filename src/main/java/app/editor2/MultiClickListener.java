/*
 * Click handler whose kind picks the target: 0 chooses a crop aspect ratio on a CropTool, 1 steps
 * a seek bar down by one, 2 clears the fill renderer of the selected overlay layer, and any other
 * kind commits an AddTextPanel.
 */
package app.editor2;

import android.view.View;

import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.ui.editor.AddTextPanel;

import app.editor3.ToolPanelController;
import app.layer.OverlayLayer;
import app.media.EditorSession;

public final class MultiClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public MultiClickListener(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                CropTool tool = (CropTool) target;
                View oldView = tool.selectedView;
                // Ignored when the same button is clicked again, or when confirm or reset has
                // removed the crop area.
                if (oldView != view && tool.cropArea != null) {
                    if (oldView != null) {
                        oldView.setSelected(false);
                    }
                    Object o = view.getTag();
                    if (o != null) {
                        String tag = (String) o;
                        float value = Float.valueOf(tag);
                        // The ratio is locked even when it is zero or negative, but the rectangle
                        // is reshaped only for a positive ratio, so a "0" tag unlocks the ratio
                        // and keeps the current rect.
                        tool.cropArea.setLockedAspectRatio(value);
                        if (value > 0) {
                            tool.cropArea.setActualRect(value);
                        }
                    }
                    view.setSelected(true);
                    tool.selectedView = view;
                    return;
                }
                return;
            }
            case 1: {
                EditorSeekBar seek = (EditorSeekBar) target;
                seek.setProgress(seek.getProgress() - 1);
                if (seek.delegate != null) {
                    seek.delegate.onTrackingStopped();
                }
                return;
            }
            case 2: {
                ToolPanelController panel = (ToolPanelController) target;
                OverlayLayer layer = ((EditorSession) panel.editorContext).editor.selected;
                // With no selected layer, nothing changes.
                if (layer != null) {
                    layer.fillRenderer = null;
                    layer.notifyChanged();
                    // The panel is refreshed after notifyChanged, so it reads the layer without
                    // its fill.
                    panel.refreshFromClip(layer);
                }
                return;
            }
            default:
                ((AddTextPanel) target).commit();

        }
    }
}
