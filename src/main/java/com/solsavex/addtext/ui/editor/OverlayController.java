/*
 * Keeps the ordered list of overlay layers on an editor canvas, the selected and edited layer, and
 * the canvas size that every layer's transform shares. Adding, restoring or removing a layer wires
 * or unwires the shared OverlayActions, LayerNotifier and text refresh callbacks, marks the state
 * dirty and redraws through the Invalidator. Selection changes go to the listener, to
 * SelectionNotifier for the tool panels and, when asked, to the history. LayerNotifier keeps the
 * host view on a hardware layer while any text uses the 3D effect, and onCanvasResized keeps
 * layers in place when the canvas size changes. Most paths cast host to EditorSession.
 */
package com.solsavex.addtext.ui.editor;

import app.font2.FontItem;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.SelectionController;

import app.App;
import app.crashreport.Crashlytics;
import app.editing.EditStateHolder;
import app.galtatec.FileBackedBitmap;
import diagnostics.DiagnosticsHook;
import app.editor5.TextEditorCallback;
import app.history.Dispatcher;
import app.history.HistoryManager;
import history.SelectionAction;
import animation.BitmapShaderDrawer;
import animation.AnimationController;
import app.layer.OverlayLayer;
import app.layer.BitmapItem;
import app.layer.TextOverlay;
import app.editor.panel.ControlsBar;
import app.editor.panel.DraftFiles;
import app.editor.panel.EditorRefreshTask;
import panel.ToolType;
import project.ProjectInfo;
import app.media.EditorSession;
import app.media.PreviewEditorSession;
import editor.overlay.BaseTool;
import transform.ContentSize;
import transform.DrawContext;
import app.util.ArrayUtils;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class OverlayController {
    /**
     * Created by the first controller; reportError records to Crashlytics only while it is set.
     */
    public static DiagnosticsHook reporter;
    /** Set by the application; while set, a text bitmap that cannot be made is reported. */
    public static DiagnosticsHook fontRegistry;
    /**
     * Screen width capped at 720px, recomputed by every controller that is built.
     */
    public static int maxOverlayWidth;
    /**
     * 1280 on API level 23 and below, 1920 above.
     */
    public static final int maxTextureSize = Build.VERSION.SDK_INT <= 23 ? 1280 : 1920;
    public String projectId;
    public OverlayController editorState;
    public ProjectInfo projectInfo;
    /**
     * Layer whose selected flag is set; only selectOverlay changes it.
     */
    public OverlayLayer selected;
    /**
     * Layer open in the text panel; cleared when that layer is removed.
     */
    public OverlayLayer editingOverlay;
    /**
     * Told of each real selection change; selectOverlay casts it to TextEditorCallback.
     */
    public Marker listener;
    /**
     * Appears only in the message of a negative index in addOverlay.
     */
    public boolean usedSplit;
    /**
     * Size object shared by reference with each layer's transform after setOverlays.
     */
    public ContentSize canvasState = new ContentSize();
    public Boolean locked = null;
    /**
     * Later entries are treated as on top. Add and remove hold lock, while setOverlays replaces
     * the list without it.
     */
    public ArrayList<OverlayLayer> overlays = new ArrayList<>();
    public final Object lock = new Object();
    public final Invalidator invalidator = new Invalidator();
    public final SelectionNotifier selectionNotifier = new SelectionNotifier();
    public final LayerNotifier layerNotifier = new LayerNotifier();
    public final OverlayActions overlayActions = new OverlayActions();
    public ControlsBar host;
    /** Background image of the canvas; a blank one is installed when there is none. */
    public FileBackedBitmap toolbar;
    /** Colour adjustments of the background image. */
    public EditStateHolder overlayHost;
    /**
     * Set on every add and remove; restored from the bundle key stateDirty.
     */
    public boolean stateDirty;
    /** Font being fetched for the selected text; see getLoadingFont(). */
    public FontItem loadingFont;

    public OverlayController() {
        maxOverlayWidth = Math.min(720, App.instance.getResources().getDisplayMetrics().widthPixels);
        // Error reports are recorded from the first controller on.
        if (reporter == null) reporter = new DiagnosticsHook() { };
    }

    public static void reportError(Throwable throwable) {
        if (reporter != null) {
            Crashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * Inserts at index under lock: a negative index throws with usedSplit in the message, and one
     * above the size throws from ArrayList. The new layer is then selected without a history
     * entry, wired to this controller's callbacks, and the host's layer type is refreshed through
     * layerNotifier.
     */
    public final void addOverlay(OverlayLayer overlayLayer, boolean notify, int index) {
        synchronized (lock) {
            if (index < 0) {
                throw new IndexOutOfBoundsException("index:" + index + ", used split:" + usedSplit);
            }
            overlays.add(index, overlayLayer);
        }
        selectOverlay(overlayLayer, notify, false);
        OverlayActions overlayActions = this.overlayActions;
        overlayLayer.animationData = overlayActions;
        BaseTool baseTool = overlayLayer.defaultState;
        if (baseTool != null) {
            baseTool.listener = overlayActions;
        }
        BaseTool baseTool2 = overlayLayer.cache;
        if (baseTool2 != null) {
            baseTool2.listener = overlayActions;
        }
        overlayLayer.changeListener = layerNotifier;
        stateDirty = true;
        invalidator.invalidateCanvas();
        if (overlayLayer instanceof TextOverlay) {
            TextOverlay textOverlay = (TextOverlay) overlayLayer;
            // Text layers get a refresh task bound to this controller and layer for text changes.
            textOverlay.onTextChanged = new EditorRefreshTask(this, textOverlay);
        }
        layerNotifier.onChanged();
    }

    /**
     * The animation set is rebuilt from its config rather than taken from duplicate(), and any
     * mask bitmap is copied into a new media path of this project.
     */
    public final OverlayLayer copyOverlay(OverlayLayer overlayLayer) {
        OverlayLayer copy = overlayLayer.duplicate();
        copy.animationSet = AnimationController.fromConfig(overlayLayer.animationSet.toConfig());
        if (overlayLayer.mask != null) {
            String directory = DraftFiles.newMediaPath(projectId);
            copy.mask = new BitmapShaderDrawer(overlayLayer.mask.source.copyTo(directory));
        }
        return copy;
    }

    /**
     * Null is ignored. Selection and editing marks are cleared first, then every callback set by
     * addOverlay is unset before the layer leaves the list under lock.
     */
    public final void removeOverlay(OverlayLayer overlayLayer, boolean notify) {
        if (overlayLayer == null) {
            return;
        }
        if (selected == overlayLayer) {
            selectOverlay(null, notify, false);
        }
        if (editingOverlay == overlayLayer) {
            editingOverlay = null;
        }
        overlayLayer.animationData = null;
        BaseTool baseTool = overlayLayer.defaultState;
        if (baseTool != null) {
            baseTool.listener = null;
        }
        BaseTool baseTool2 = overlayLayer.cache;
        if (baseTool2 != null) {
            baseTool2.listener = null;
        }
        overlayLayer.changeListener = null;
        synchronized (lock) {
            overlays.remove(overlayLayer);
        }
        stateDirty = true;
        invalidator.invalidateCanvas();
    }

    /**
     * Clears the canvas size, redraws, then syncs it.
     */
    public final void reset() {
        canvasState.clear();
        invalidator.invalidateCanvas();
        canvasState.sync();
    }

    /**
     * Null when nothing is selected or the selection is not a BitmapItem.
     */
    public final BitmapItem getSelectedSticker() {
        OverlayLayer overlayLayer = this.selected;
        return overlayLayer instanceof BitmapItem ? (BitmapItem) overlayLayer : null;
    }

    /** The selected layer of any kind. */
    public final OverlayLayer getSelectedLayer() {
        return selected;
    }

    /** A copy of the layer, as copyOverlay. */
    public final OverlayLayer duplicate(OverlayLayer overlayLayer) {
        return copyOverlay(overlayLayer);
    }

    /**
     * Null unless the selection is a TextOverlay; getSelected, getCurrent and getTextOverlay
     * return the same.
     */
    public final TextOverlay getSelectedText() {
        OverlayLayer overlayLayer = this.selected;
        return overlayLayer instanceof TextOverlay ? (TextOverlay) overlayLayer : null;
    }

    /** The selected text layer, as getSelectedText(). */
    public final TextOverlay getSelected() {
        return getSelectedText();
    }

    public final TextOverlay getCurrent() {
        return getSelectedText();
    }

    public final TextOverlay getTextOverlay() {
        return getSelectedText();
    }

    /**
     * Takes the given list itself, not a copy, and an empty list keeps the current one. Each layer
     * is wired as in addOverlay, gets fresh draw and inverse matrices, and shares canvasState as
     * its size.
     */
    public final void setOverlays(ArrayList<OverlayLayer> overlays) {
        if (ArrayUtils.isEmpty(overlays)) {
            return;
        }
        this.overlays = overlays;
        for (OverlayLayer overlayLayer : overlays) {
            OverlayActions overlayActions = this.overlayActions;
            overlayLayer.animationData = overlayActions;
            BaseTool baseTool = overlayLayer.defaultState;
            if (baseTool != null) {
                baseTool.listener = overlayActions;
            }
            BaseTool baseTool2 = overlayLayer.cache;
            if (baseTool2 != null) {
                baseTool2.listener = overlayActions;
            }
            overlayLayer.changeListener = layerNotifier;
            DrawContext overlayBorder = overlayLayer.transformState;
            overlayBorder.drawMatrix = new Matrix();
            overlayBorder.inverseMatrix = new Matrix();
            DrawContext overlayBorder2 = overlayLayer.transformState;
            overlayBorder2.size = canvasState;
            overlayBorder2.owner = overlayLayer;
            // Each flagged layer is selected without notice; since selectOverlay resets the
            // others, the last flagged one ends up selected.
            if (overlayLayer.selected) {
                selectOverlay(overlayLayer, false, false);
            }
        }
        OverlayLayer selectedLayer = this.selected;
        // An active selection rebuilds its cached state once the list is in place.
        if (selectedLayer != null && selectedLayer.active) {
            selectedLayer.updateCacheState();
        }
    }

    /**
     * Every layer's flag is reset and only the new one is set, so at most one layer is marked. The
     * listener hears of any real change, SelectionNotifier only when notify is true, and the
     * canvas redraws even when nothing changed. With record and SelectionAction.enabled, a
     * SelectionAction holding both layers is pushed with the next history id.
     */
    public final void selectOverlay(OverlayLayer overlayLayer, boolean notify, boolean record) {
        OverlayLayer previous = this.selected;
        // Computed before the reset, from the old selection.
        boolean changed = overlayLayer != previous;
        for (OverlayLayer layerItem : overlays) {
            layerItem.resetSelection();
        }
        if (overlayLayer != null) {
            overlayLayer.selected = true;
        }
        this.selected = overlayLayer;
        if (changed) {
            Marker marker = this.listener;
            if (marker != null) {
                ((TextEditorCallback) marker).onSelectionChanged(previous, overlayLayer);
            }
        }
        if (changed && notify) {
            selectionNotifier.notifySelectionChanged(previous, this.selected);
        }
        invalidator.invalidateCanvas();
        if (record && SelectionAction.enabled) {
            HistoryManager undoManager = ((EditorSession) host).history;
            OverlayLayer current = this.selected;
            SelectionAction selectionAction = new SelectionAction();
            selectionAction.previous = previous;
            selectionAction.current = current;
            selectionAction.sequence = undoManager.nextId;
            undoManager.push(selectionAction);
        }
    }

    // Hardware layers are needed while any text uses the 3D effect, software layers otherwise
    /** Called once the overlays of a draft are in: sets the view's layer type for them and redraws. */
    public final void onLoaded() {
        ControlsBar controlsBar = host;
        if (controlsBar != null && ((EditorSession) controlsBar).view != null) {
            updateLayerType();
        }
        invalidator.invalidateCanvas();
    }

    /** The font being fetched for the selected text, or null when none is. */
    public final FontItem getLoadingFont() {
        return loadingFont;
    }

    /**
     * Sets every layer's enabled flag to whether any text has the 3D effect, then switches the
     * host view only when its layer type differs (2 hardware, 1 software). host and its view must
     * be set, and the callers check this first.
     */
    public final void updateLayerType() {
        Iterator<OverlayLayer> iterator = overlays.iterator();
        boolean hasTdText;
        while (true) {
            if (!iterator.hasNext()) {
                hasTdText = false;
                break;
            }
            OverlayLayer overlayLayer = iterator.next();
            if (overlayLayer instanceof TextOverlay && ((TextOverlay) overlayLayer).style.tdEnabled) {
                hasTdText = true;
                break;
            }
        }
        Iterator<OverlayLayer> iterator2 = overlays.iterator();
        while (iterator2.hasNext()) {
            iterator2.next().enabled = hasTdText;
        }
        ControlsBar controlsBar = host;
        if (hasTdText) {
            if (((EditorSession) controlsBar).view.getLayerType() != 2) {
                ((EditorSession) controlsBar).view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else if (((EditorSession) controlsBar).view.getLayerType() != 1) {
            ((EditorSession) controlsBar).view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    // Keeps every overlay's on-screen size and position when the canvas size changes
    public final void onCanvasResized(int width, int height) {
        // Same width and height: nothing to do.
        ContentSize contentSize = canvasState;
        float newWidth = width;
        if (contentSize.width == newWidth && contentSize.height == height) {
            return;
        }
        float[][] sizes;
        float[][] origins;
        // Before resizing, record each layer's scaled size and where its local origin maps.
        if (!ArrayUtils.isEmpty(overlays)) {
            sizes = new float[overlays.size()][2];
            origins = new float[overlays.size()][2];
            for (int i = 0; i < overlays.size(); i++) {
                sizes[i][0] = overlays.get(i).getScaledWidth();
                sizes[i][1] = overlays.get(i).getScaledHeight();
                float[] origin = origins[i];
                origin[0] = 0.0F;
                origin[1] = 0.0F;
                overlays.get(i).transformState.getMatrix().mapPoints(origins[i]);
            }
        } else {
            sizes = null;
            origins = null;
        }
        canvasState.setSize(newWidth, height);
        if (sizes != null) {
            // After resizing, scale each layer by old over new scaled size and move it by the
            // shift of its origin. Example: a layer 200 wide that measures 100 after the resize
            // gets 2 passed to setScaleX.
            for (int i = 0; i < overlays.size(); i++) {
                overlays.get(i).transformState.setScaleX(sizes[i][0] / overlays.get(i).getScaledWidth());
                overlays.get(i).transformState.setScaleY(sizes[i][1] / overlays.get(i).getScaledHeight());
                float[] point = {0.0F, 0.0F};
                overlays.get(i).transformState.getMatrix().mapPoints(point);
                overlays.get(i).transformState.translateX(origins[i][0] - point[0]);
                overlays.get(i).transformState.translateY(origins[i][1] - point[1]);
            }
        }
        // Text layers get notifyChanged after the move.
        for (OverlayLayer overlayLayer : overlays) {
            if (overlayLayer instanceof TextOverlay) {
                overlayLayer.notifyChanged();
            }
        }
        invalidator.invalidateCanvas();
    }

    /**
     * Restores from saved state: host is set first, then the overlays from key overlays, the
     * canvas size from bg_width and bg_height, and the dirty flag. A null bundle leaves an empty
     * controller.
     */
    public OverlayController(PreviewEditorSession previewEditorSession, Bundle bundle) {
        this();
        host = previewEditorSession;
        if (bundle != null) {
            setOverlays(bundle.getParcelableArrayList("overlays"));
            float width = bundle.getFloat("bg_width");
            float height = bundle.getFloat("bg_height");
            canvasState.setSize(width, height);
            stateDirty = bundle.getBoolean("stateDirty");
        }
    }

    /**
     * Callbacks shared by every layer as animationData and tool listener; capture holds a history
     * change in progress for closeEditor.
     */
    public final class OverlayActions implements OverlayLayer.Marker {
        public final OverlayController controller = OverlayController.this;
        public Dispatcher capture;

        /**
         * Clears the options container, then either opens the edit panel on a text as an existing
         * edit and marks it as edited, or shows sticker tools for a BitmapItem; other layer types
         * only get the clearing.
         */
        public final void onDoubleTap(OverlayLayer overlayLayer) {
            app.editor5.OverlayController toolsController = (app.editor5.OverlayController) ((EditorSession) OverlayController.this.host).controller;
            ViewGroup optionsContainer = toolsController.optionsContainer;
            if (optionsContainer.getChildCount() > 0) {
                optionsContainer.removeAllViews();
            }
            boolean isText = overlayLayer instanceof TextOverlay;
            app.media.AddTextPanel editorScreen = toolsController.editorScreen;
            if (isText) {
                toolsController.resetTools();
                TextOverlay textOverlay = (TextOverlay) overlayLayer;
                editorScreen.editPanel.show(textOverlay, false);
                ((EditorSession) editorScreen.host).editor.editingOverlay = textOverlay;
            } else if (overlayLayer instanceof BitmapItem) {
                editorScreen.showStickerTools((BitmapItem) overlayLayer);
            }
        }

        // Drops the captured change when the overlay moved less than 4dp, otherwise completes it
        public final void closeEditor(OverlayLayer overlayLayer, boolean force) {
            // Matrix entries 2 and 5 are the translations, and only they are compared. Example: at
            // 2px per dp the threshold is 8px, so a move of 5px by 3px drops the entry; force
            // skips the check and completes it.
            Dispatcher captured = capture;
            if (captured != null) {
                if (!force) {
                    DrawContext current = overlayLayer.transformState;
                    DrawContext initial = captured.overlay.transformState;
                    float[] initialValues = new float[9];
                    initial.matrix.getValues(initialValues);
                    float initialX = initialValues[2];
                    float[] currentValues = new float[9];
                    current.matrix.getValues(currentValues);
                    float dx = initialX - currentValues[2];
                    float[] initialValues2 = new float[9];
                    initial.matrix.getValues(initialValues2);
                    float initialY = initialValues2[5];
                    float[] currentValues2 = new float[9];
                    current.matrix.getValues(currentValues2);
                    float dy = initialY - currentValues2[5];
                    float threshold = DensityUtils.dpToPx(4.0F);
                    if (Math.abs(dx) < threshold && Math.abs(dy) < threshold) {
                        HistoryManager undoManager = ((EditorSession) OverlayController.this.host).history;
                        undoManager.actions.remove(capture);
                        undoManager.notifyChanged();
                    } else {
                        capture.apply(overlayLayer);
                    }
                } else {
                    capture.apply(overlayLayer);
                }
                // Cleared in every case, so a second call does nothing until capture is set again.
                capture = null;
            }
        }
    }

    /**
     * Updates the editor tools after a selection change.
     */
    public final class SelectionNotifier {
        public final void notifySelectionChanged(OverlayLayer previous, OverlayLayer current) {
            ControlsBar controlsBar = OverlayController.this.host;
            if (controlsBar != null) {
                SelectionController controller = ((EditorSession) controlsBar).controller;
                if (controller != null) {
                    app.editor5.OverlayController toolsController = (app.editor5.OverlayController) controller;
                    app.media.AddTextPanel editorScreen = toolsController.editorScreen;
                    if (editorScreen != null) {
                        boolean hasSelection = current != null;
                        editorScreen.deleteButton.setEnabled(hasSelection);
                        boolean hasSelection2 = current != null;
                        editorScreen.copyButton.setEnabled(hasSelection2);
                        AddTextPanel addTextPanel = editorScreen.editPanel;
                        // A visible panel holding text is committed before the tools change, which
                        // also closes it.
                        if (addTextPanel.panelView.getVisibility() == 0 && addTextPanel.editText.getText() != null
                                && addTextPanel.editText.getText().length() != 0) {
                            addTextPanel.applyChanges();
                        }
                        // While tools are locked, nothing further changes.
                        if (editorScreen.toolsLocked) {
                            return;
                        }
                        if (current == null) {
                            ViewGroup optionsContainer = toolsController.optionsContainer;
                            if (optionsContainer.getChildCount() > 0) {
                                optionsContainer.removeAllViews();
                            }
                        }
                    }
                    // Also runs when editorScreen is null.
                    toolsController.resetTools();
                    if (current != null) {
                        toolsController.showToolsFor(current);
                    } else {
                        // No selection: any active text tool is toggled off, its view is hidden,
                        // and the text tools are closed.
                        ToolsPanel optionsPanel = toolsController.textController;
                        ToolType activeOption = optionsPanel.currentTool;
                        if (activeOption != null) {
                            optionsPanel.toggleTool(activeOption);
                        }
                        if (optionsPanel.toolsView.getVisibility() == 0) {
                            optionsPanel.toolsView.setVisibility(View.GONE);
                        }
                        toolsController.toolsController.close();
                    }
                }
            }
        }
    }

    /**
     * Fires on each layer change and after addOverlay: recomputes the layer type and redraws, only
     * once host and its view exist.
     */
    public final class LayerNotifier implements OverlayLayer.ChangeCallback {
        @Override
        public final void onChanged() {
            OverlayController overlayController = OverlayController.this;
            ControlsBar controlsBar = overlayController.host;
            if (controlsBar != null && ((EditorSession) controlsBar).view != null) {
                overlayController.updateLayerType();
                ((EditorSession) overlayController.host).view.invalidate();
            }
        }
    }

    public final class Invalidator {
        /**
         * Redraws the host view; does nothing before host and its view exist.
         */
        public final void invalidateCanvas() {
            ControlsBar controlsBar = OverlayController.this.host;
            if (controlsBar != null && ((EditorSession) controlsBar).view != null) {
                ((EditorSession) controlsBar).view.invalidate();
            }
        }
    }

    /**
     * Empty type for listener; selectOverlay casts it to TextEditorCallback, so any listener set
     * must implement that too.
     */
    public interface Marker {
    }
}
