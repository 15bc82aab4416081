/*
 * Runs the bitmap tools strip: a RecyclerView listing the animation, styling and position tools,
 * plus a container that holds one option view per tool. The first time showTool is asked for a
 * tool, it inflates and binds that tool's view; each call then refreshes the view from the
 * selected sticker. toggleTool shows a tool's view and hides the rest, or closes it when the same
 * tool is toggled again. toolViews and currentTool are the shared state, and toggleTool only acts
 * on tools that showTool has already put in the map.
 */
package com.solsavex.addtext.ui.editor;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.text.photoeditor.R;

import app.editor.panel.ControlsBar;
import app.editor.panel.ElementActionClickListener;
import app.editor.panel.ElementAltActionClickListener;
import panel.PresetClickListener1;
import panel.PresetClickListener2;
import panel.ResetClickListener;
import panel.ToolType;

import app.editor3.ActionListener;
import editor3.AnimationControls;
import app.editor3.EditorSeekDelegate;
import app.editor3.ToolButtonAdapter;
import app.editor3.ValueChangeListener;

import app.layer.BitmapItem;

import app.media.EditorSession;
import app.media.PreviewEditorSession;

import app.list.ListScroller;

import java.util.Collections;
import java.util.HashMap;

public final class ToolsPanel {

    public final ViewGroup toolContainer;
    public final View toolsView;
    public final RecyclerView toolsRecycler;
    /**
     * Tool whose option view is open, or null while the container is hidden.
     */
    public ToolType currentTool;
    public final ToolButtonAdapter<ToolType> toolsAdapter;
    public final PositionControls positionControls;
    public final AnimationControls animationControls;
    public final ControlsBar editor;
    /**
     * Maps each ToolType to its inflated option view. A tool without a layout maps to null, so it
     * isn't inflated again.
     */
    public final HashMap toolViews = new HashMap();
    /** The container the option views of the tools are shown in (toolContainer). */
    public final ViewGroup optionsView;

    public ToolsPanel(PreviewEditorSession editor) {
        this.editor  = editor;
        this.toolsView = editor.activity.findViewById(R.id.bitmap_tools);
        this.toolContainer = editor.activity.findViewById(R.id.bitmap_tool_container);
        this.optionsView = toolContainer;
        editor.activity.getResources().getDimensionPixelSize(R.dimen.tool_view_height);

        // Created here, but bound to views only when showTool first inflates the position or
        // animation layout.
        positionControls = new PositionControls(editor);
        animationControls = new AnimationControls(editor);

        toolsRecycler = toolsView.findViewById(R.id.bitmap_tools_recycler);
        toolsRecycler.setLayoutManager(new SpeedScrollLinearLayoutManager(editor.activity));
        toolsAdapter = new ToolButtonAdapter<>();
        new SparseBooleanArray();

        Collections.addAll(
                toolsAdapter.items,
                ToolType.ANIMATION,
                ToolType.STYLING,
                ToolType.POSITION
        );
        // Rebuilt after the items are added and before the adapter is attached.
        toolsAdapter.rebuild();
        toolsAdapter.listener = new ActionListener(1, this);
        toolsRecycler.setAdapter(toolsAdapter);
        // With no item animator, selection changes redraw without change animations.
        toolsRecycler.setItemAnimator(null);
    }

    public final void selectIndex(int index) {
        // Selects the item and scrolls the strip so that it is on screen.
        toolsAdapter.selectItem(index, true);
        ListScroller.scrollToPosition(toolsRecycler, index);
        BitmapItem sticker = ((EditorSession) editor).editor.getSelectedSticker();
        if (sticker != null) {
            sticker.style.blendModeEnum = toolsAdapter.getItem(index);
        }
    }

    // Inflates and binds the tool's view on first use, then refreshes it for the selected sticker
    public final void showTool(ToolType tool) {
        HashMap views = this.toolViews;
        if (!views.containsKey(tool)) {
            View view = tool.layoutId != -1 ? LayoutInflater.from(toolContainer.getContext())
                    .inflate(tool.layoutId, toolContainer, false) : null;
            if (view != null) {
                toolContainer.addView(view);
                // Added hidden; toggleTool decides which view is shown.
                view.setVisibility(View.GONE);
            }
            views.put(tool, view);

            switch (tool) {
                case STYLING: {
                    EditorSeekBar seekBar     = view.findViewById(R.id.seekBar_opacity);
                    TextView      textView    = view.findViewById(R.id.textView_opacity);
                    // Opacity runs from 0 to 255, the same range refreshTool reads from the
                    // sticker.
                    seekBar.min = 0;
                    seekBar.max = 255;
                    ValueChangeListener listener = new ValueChangeListener(this, textView, 1);
                    seekBar.setDelegate(new EditorSeekDelegate(editor, listener));
                    break;
                }
                case POSITION: {
                    positionControls.bindButtons(view);
                    break;
                }
                case ANIMATION: {
                    animationControls.bindViews(view);
                    break;
                }
                case PERSPECTIVE: {
                    view.findViewById(R.id.free_transform_reset)
                            .setOnClickListener(new ResetClickListener(this));
                    view.findViewById(R.id.btn_predefined_1)
                            .setOnClickListener(new PresetClickListener1(this));
                    view.findViewById(R.id.btn_predefined_2)
                            .setOnClickListener(new PresetClickListener2(this));
                    view.findViewById(R.id.btn_predefined_3)
                            .setOnClickListener(new ElementActionClickListener(this));
                    view.findViewById(R.id.btn_predefined_4)
                            .setOnClickListener(new ElementAltActionClickListener(this));
                }
                default: {
                    break;
                }
            }
        }

        BitmapItem sticker = ((EditorSession) editor).editor.getSelectedSticker();
        if (sticker != null) {
            // Only the perspective tool marks the sticker active; any other tool clears the flag,
            // and the cache state is then updated to match.
            sticker.active = tool == ToolType.PERSPECTIVE;
            sticker.updateCacheState();
            refreshTool(sticker, tool);
        }
    }

    public final void toggleTool(ToolType tool) {
        View toolView = (View) toolViews.get(tool);
        if (toolView == null) return;

        // Opening a different tool hides every other view first, so at most one option view is
        // shown.
        if (currentTool != tool) {
            toolViews.values().forEach(e -> ((View) e).setVisibility(View.GONE));
            toolView.setVisibility(View.VISIBLE);
            currentTool = tool;
        } else {
            // Toggling the open tool again closes it and clears the strip's selection.
            toolView.setVisibility(View.GONE);
            toolsAdapter.clearSelection();
            currentTool = null;
        }

        int visibility = currentTool != null ? View.VISIBLE : View.GONE;
        // The container is shown only while a tool is open.
        toolContainer.setVisibility(visibility);
    }
    /** Closes the option view of tool if it is the open one. */
    public final void closeOption(ToolType tool) {
        if (currentTool == tool) {
            toggleTool(tool);
        }
    }

    public final void refreshTool(BitmapItem sticker, ToolType tool) {
        // Only styling and animation have state to refresh; other tools are left as they are.
        switch (tool) {
            case STYLING: {
                View styleView = (View) toolViews.get(ToolType.STYLING);
                if (styleView != null) {
                    EditorSeekBar seekBar  = styleView.findViewById(R.id.seekBar_opacity);
                    TextView      textView = styleView.findViewById(R.id.textView_opacity);
                    seekBar.applyProgress(sticker.style.opacity, false);
                    // Shows opacity as a percentage of 255, so an opacity of 255 reads 100 %.
                    textView.setText(sticker.style.opacity * 100 / 255 + " %");
                }
                break;
            }
            case ANIMATION: {
                animationControls.refresh(sticker);
                break;
            }
        }
    }
}
