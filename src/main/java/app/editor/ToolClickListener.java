/*
 * Click handler whose mode picks the action and decides how target and view are cast. Mode 0 opens
 * a colour picker over the screen for a swatch adapter. Mode 1 applies a deferred action to the
 * selected text and refreshes the texture panel. Any other mode opens the add-text tool from the
 * toolbar. The casts must match the mode or they throw ClassCastException.
 */
package app.editor;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import app.editor3.DeferredAction;
import app.editor3.TextToolsPanel;
import app.editor5.EditorToolbar;
import app.font.AnalyticsLogger;
import app.font.ColorPickerHelper;
import app.layer.TextOverlay;
import app.media.AddTextPanel;
import app.media.Cache;
import app.media.EditorCallback;
import app.media.EditorSession;
import app.media.EditorTool;

import com.velvavo.photo.ImageEditorActivity;
import com.solsavex.addtext.ui.editor.TexturePreview;
import com.text.photoeditor.R;

public final class ToolClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object view;

    public ToolClickListener(int mode, Object target, Object view) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                ToolAdapter adapter = (ToolAdapter) target;
                adapter.getClass();
                ViewGroup container = (ViewGroup) this.view;
                View toolsPanel = container.getRootView().findViewById(R.id.tools_panel);
                // With no selected colour the picker starts from black.
                int initialColor = adapter.getSelectedColor() != null ? adapter.getSelectedColor() : Color.BLACK;
                // The picker takes the tools panel's height; if that panel is not in the
                // hierarchy, it falls back to 150 dp converted to pixels.
                int panelHeight = toolsPanel != null ? toolsPanel.getHeight() : Cache.dpToPx(container.getContext(), 150.0f);
                // The picker sits at the bottom of the activity content until its close button
                // removes it.
                ((ViewGroup) container.getRootView().findViewById(android.R.id.content)).addView(ColorPickerHelper.createColorPicker(container.getContext(), panelHeight, initialColor, new ColorPickHandler(adapter)));
                break;
            }
            case 1: {
                TextToolsPanel panel = (TextToolsPanel) target;
                TextOverlay overlay = ((EditorSession) panel.host).editor.getSelectedText();
                // Nothing happens when no text is selected; otherwise the update runs, then the
                // preview is redrawn and the panel is refreshed from the overlay.
                if (overlay != null) {
                    panel.runWithUpdate(overlay, new DeferredAction(0, overlay));
                    ((TexturePreview) this.view).invalidate();
                    panel.refreshTexturePanel(overlay);
                }
                break;
            }
            default: {
                EditorToolbar toolbar = (EditorToolbar) target;
                // Opening is skipped while another tool is active, and setting activeTool below
                // blocks a second open until it is cleared.
                if (toolbar.activeTool == null && toolbar.hasValidDimensions()) {
                    AnalyticsLogger.logItemEvent("tool_open", "addText");
                    toolbar.ensureTouchHandler();
                    EditorTool tool = EditorTool.ADD_TEXT;
                    AddTextPanel panel = toolbar.touchHandler;
                    EditorCallback callback = (EditorCallback) this.view;
                    ((ImageEditorActivity) callback).showToolPanel(tool, panel);
                    toolbar.touchHandler.setPanelVisible(false);
                    toolbar.activeTool = toolbar.touchHandler;
                }
                break;
            }
        }
    }
}
