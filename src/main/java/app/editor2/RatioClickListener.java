/*
 * Handles clicks for three owners, chosen by kind. Kind 0 steps the background panel's custom
 * width or height by one, keeps each at least 1, updates the two labels and applies the new ratio.
 * Kind 1 resets the transform tool on the selected layer and dispatches the change. Every other
 * kind opens the settings screen with the saved theme flag.
 */
package app.editor2;

import android.content.Intent;
import android.view.View;

import app.core.AppPrefs;
import app.history.Dispatcher;
import app.editor3.TextToolsPanel;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import editor.overlay.TransformTool;
import com.velvavo.photo.MainActivity;
import com.velvavo.photo.SettingsActivity;
import com.text.photoeditor.R;

public final class RatioClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RatioClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BackgroundToolPanel backgroundToolPanel = (BackgroundToolPanel) this.target;
                if (backgroundToolPanel.projectHolder.getData() != null) {
                    // Stepping always selects the custom ratio view, even if the id then matches
                    // no stepper button.
                    if (!backgroundToolPanel.customRatioView.isSelected()) {
                        backgroundToolPanel.selectView(backgroundToolPanel.customRatioView);
                    }
                    if (view.getId() == R.id.width_up) {
                        backgroundToolPanel.ratio.width++;
                    } else if (view.getId() == R.id.width_down) {
                        BackgroundToolPanel.AspectRatio aspectRatio = backgroundToolPanel.ratio;
                        int width = aspectRatio.width;
                        // Width never drops below 1; at 1 the click returns before the labels or
                        // ratio change.
                        if (width >= 2) {
                            aspectRatio.width = width - 1;
                        } else {
                            return;
                        }
                    } else if (view.getId() == R.id.height_up) {
                        backgroundToolPanel.ratio.height++;
                    } else {
                        if (view.getId() == R.id.height_down) {
                            BackgroundToolPanel.AspectRatio aspectRatio2 = backgroundToolPanel.ratio;
                            int height = aspectRatio2.height;
                            // Height has the same floor of 1 as width.
                            if (height < 2) {
                                return;
                            }
                            aspectRatio2.height = height - 1;
                        } else {
                            // Any other id returns after the custom view was selected but without
                            // applying a ratio.
                            return;
                        }
                    }
                    backgroundToolPanel.widthText.setText(String.valueOf(backgroundToolPanel.ratio.width));
                    backgroundToolPanel.heightText.setText(String.valueOf(backgroundToolPanel.ratio.height));
                    // From 4:5, a width_up click gives 5:5 and applies 1.0; applyRatio also adds
                    // an undo entry.
                    backgroundToolPanel.applyRatio(backgroundToolPanel.ratio.getRatio());
                    return;
                }
                return;
            case 1:
                EditorSession session = (EditorSession) ((TextToolsPanel) this.target).session;
                OverlayLayer selectedLayer = session.editor.getSelected();
                // Only layers whose state is a TransformTool are reset; anything else is ignored.
                if (selectedLayer != null && selectedLayer.state instanceof TransformTool) {
                    Dispatcher dispatcher = session.history.dispatcherFor(selectedLayer);
                    // The layer's cache is cleared before the reset and before the dispatch.
                    selectedLayer.cache.clear();
                    ((TransformTool) selectedLayer.state).reset();
                    dispatcher.dispatch(selectedLayer);
                }
                return;
            default:
                int startCount = MainActivity.startCount;
                MainActivity mainActivity = (MainActivity) this.target;
                // The theme flag defaults to true when it was never saved.
                boolean darkTheme = AppPrefs.prefs().getBoolean("isDarkTheme", true);
                Intent intent = new Intent(mainActivity, SettingsActivity.class).putExtra("dark_t", darkTheme);
                // Request code 5 identifies this result when it returns to the activity.
                mainActivity.startActivityForResult(intent, 5);
                return;
        }
    }
}
