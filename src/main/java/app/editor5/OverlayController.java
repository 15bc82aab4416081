/*
 * Switches between two tool panels, one for text overlays and one for bitmap items, depending on
 * which overlay is selected, and then passes the selection on to the editor session. onSelection
 * is the main path. It returns early while the add-text panel shows styles. Otherwise it makes the
 * matching panel and its tool list visible and refreshes the open tool for the new layer. For text
 * layers it also updates the font list's preview text. onHide cancels the session's pending
 * timers, hides both panels and leaves styles mode.
 */
package app.editor5;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.DispatchState;
import panel.ToolType;
import app.editor.panel.ControlsBar;
import app.editor.panel.TextTool;
import app.editor3.FontImporter;
import app.editor3.TextToolsPanel;
import app.font2.FontAdapter;
import app.layer.BitmapItem;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.media.AddTextPanel;
import app.media.EditorSession;
import app.media.PreviewEditorSession;

import com.google.android.gms.internal.ads.SelectionController;
import com.media.lib.editorextra.OverlayParentView;
import com.solsavex.addtext.ui.editor.ToolsPanel;

/**
 * Shows the tool panel matching the selected overlay (text or bitmap) and forwards the
 * selection to the editor.
 */
public final class OverlayController extends SelectionController {

    /**
     * The add-text panel whose stylesVisible flag blocks all selection handling in onSelection; it
     * may be null.
     */
    public final AddTextPanel model;
    public final OverlayParentView overlayView;
    /**
     * The panel shown for TextOverlay selections; EditorResultCallback also reaches it to refresh
     * the texture page.
     */
    public final TextToolsPanel toolsController;
    /**
     * The panel shown for BitmapItem selections.
     */
    public final ToolsPanel textController;
    /** The add-text panel these tools belong to (= model). */
    public final AddTextPanel editorScreen;
    /** Where the text tools show their option pages. */
    public final android.view.ViewGroup optionsContainer;

    /**
     * Both panels are built against the same editor session. optionsContainer is read from the
     * text panel, so it must be assigned after that panel is constructed.
     */
    public OverlayController(PreviewEditorSession currentEditor, AddTextPanel item, OverlayParentView view) {
        super(14, currentEditor);
        this.model = item;
        this.overlayView = view;
        this.toolsController = new TextToolsPanel(currentEditor);
        this.textController = new ToolsPanel(currentEditor);
        this.editorScreen = item;
        this.optionsContainer = toolsController.toolContainer;
    }

    /** Closes the open text-tool page and the open bitmap-tool option, if any. */
    public final void resetTools() {
        // Each panel is closed only if it has a tool open, and the two are handled independently,
        // so one or both may be closed.
        if (toolsController.currentTool != null) {
            toolsController.closePage(toolsController.currentTool);
        }
        if (textController.currentTool != null) {
            textController.closeOption(textController.currentTool);
        }
    }

    @Override
    public final void onHide() {
        TextToolsPanel superPanel = toolsController;
        ((EditorSession) superPanel.host).pendingTimers.cancel();
        superPanel.toolsView.setVisibility(View.GONE);
        textController.toolsView.setVisibility(View.GONE);
        // Leaving styles mode here lets later onSelection calls go past the stylesVisible early
        // return.
        model.setStylesMode(false);
    }

    /** Shows the tools of the given (selected) layer. */
    public final void showToolsFor(OverlayLayer item) {
        onSelection(item);
    }

    @Override
    public final void onSelection(OverlayLayer item) {
        AddTextPanel model = this.model;
        // While styles are visible the method returns before forwarding, so the editor's selection
        // is not changed either.
        if (model != null && model.stylesVisible) {
            return;
        }

        // A null item matches neither branch, and the final check also skips null, so null
        // selections are ignored.
        if (item instanceof TextOverlay) {
            TextOverlay textOverlay = (TextOverlay) item;
            TextToolsPanel control = toolsController;

            control.toolsView.setVisibility(View.VISIBLE);

            // The tool list is forced back to visible whether it was GONE or INVISIBLE, so a new
            // text selection always shows it.
            if (control.toolsRecycler.getVisibility() == View.GONE || control.toolsRecycler.getVisibility() == View.INVISIBLE) {
                control.toolsRecycler.setVisibility(View.VISIBLE);
            }

            EditorSession session = (EditorSession) control.host;

            if (session.editor.listener != null) {
                if (control.toolsRecycler.getVisibility() == View.GONE && control.savedPanelHeight <= 0) {
                    control.toolsRecycler.getMeasuredHeight();
                }

                if (control.currentTool == null) {
                    View nestedView = control.toolContainer;
                    int height = nestedView.getLayoutParams().height;
                    nestedView.getPaddingTop();
                    nestedView.getPaddingBottom();
                }
            }

            if (textOverlay != null) {
                TextTool currentTool = control.currentTool;
                if (currentTool != null) {
                    // The open tool is re-bound to the newly selected layer so that it shows that
                    // layer's values.
                    control.refreshToolState(currentTool, textOverlay);

                    TextTool tool = control.currentTool;
                    if (tool == TextTool.BACKGROUND) {
                        com.solsavex.addtext.ui.editor.OverlayController.Marker toolbar = session.editor.listener;
                    }

                    // The layer is marked active only while the perspective tool is open. The
                    // cache is rebuilt so the flag takes effect. With no tool open, the flag is
                    // left as it was.
                    textOverlay.active = tool == TextTool.PERSPECTIVE;
                    textOverlay.updateCache();
                }

                FontImporter fontPanel = control.fontPanel;
                RecyclerView.Adapter adapter = fontPanel.fontLoader;
                // The preview text is updated only when the font adapter exists and has observers,
                // which means it is attached to a list.
                if (adapter != null && adapter.hasObservers()) {
                    // The preview uses the text of the session's currently selected text overlay,
                    // read here before this method forwards the new selection at the end.
                    TextOverlay selected = ((EditorSession) fontPanel.fontRepository).editor.getSelectedText();
                    if (selected != null) {
                        FontAdapter fn = fontPanel.fontLoader;
                        fn.previewText = selected.text;
                        fn.refresh();
                    }
                }
            }
        } else if (item instanceof BitmapItem) {
            BitmapItem bitmapItem = (BitmapItem) item;
            ToolsPanel toolsPanel = textController;

            if (bitmapItem != null) {
                toolsPanel.toolsView.setVisibility(View.VISIBLE);

                // This mirrors the text branch: the bitmap panel and its tool list are made
                // visible for any non-null bitmap item.
                if (toolsPanel.toolsRecycler.getVisibility() == View.GONE || toolsPanel.toolsRecycler.getVisibility() == View.INVISIBLE) {
                    toolsPanel.toolsRecycler.setVisibility(View.VISIBLE);
                }

                if (((EditorSession) toolsPanel.editor).editor.listener != null) {
                    if (toolsPanel.toolsRecycler.getVisibility() == View.GONE) {
                        toolsPanel.toolsRecycler.getMeasuredHeight();
                    }

                    if (toolsPanel.currentTool == null) {
                        View nestedView = toolsPanel.toolContainer;
                        if (nestedView.getMeasuredHeight() != 0) {
                            nestedView.getMeasuredHeight();
                        }
                    }
                }

                ToolType currentTool = toolsPanel.currentTool;
                if (currentTool != null) {
                    // Refreshes the open bitmap tool for the newly selected item; if no tool is
                    // open, nothing is refreshed.
                    toolsPanel.refreshTool(bitmapItem, currentTool);
                }
            }
        }

        // Forwarding is skipped while DispatchState.suppressSelection is set. This still updates
        // the panels without pushing a selection back into the editor.
        if (!DispatchState.suppressSelection && item != null) {
            ((EditorSession) host).editor.selectOverlay(item, true, false);
        }
    }
}
