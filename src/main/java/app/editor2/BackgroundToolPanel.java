/*
 * Runs the background tool: aspect ratio presets and a custom ratio stepper, zoom, fit mode, color
 * and gradient backgrounds, and an eyedropper. setOverlayView wires the overlay's views to
 * listener classes that call back into the panel, and those listeners record undo entries in
 * undoStack through pushSnapshot or applyRatio before changing the view. close turns the view's
 * background modes off and, when anything was recorded, pushes the whole stack as one
 * CompositeCommand into the project undo history, commits and switches the toolbar mode. The
 * constructor turns background edit mode on, so close is expected to follow.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.App;
import app.editor4.ViewSlot;
import app.editor5.ClickHandler;
import app.editor5.EditorToolbar;
import app.editor.tools.GradientAdapter;
import app.list.BaseListAdapter;
import app.media.EditorTool;
import app.media.ToolSession;
import app.palette.ColorTileListener;
import app.editor.command.PreviewUtils;
import app.editor.command.BackgroundCommand;
import app.editor.command.CompositeCommand;
import app.editor.command.ImageConfig;
import app.editor.command.RatioCommand;
import app.editor.command.Command;
import app.editor.command.UndoHistory;
import app.crashreport.Crashlytics;
import app.editor.ToolAdapter;
import com.velvavo.photo.ImageEditorActivity;
import com.google.android.material.tabs.TabLayout;
import com.media.lib.glsurface.VideoGlRenderer;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;
import com.media.lib.project.VideoProject;
import com.solsavex.common.ui.recycleview.SpeedScrollLinearLayoutManager;
import com.text.photoeditor.R;

import java.util.ArrayList;
import java.util.Stack;

public final class BackgroundToolPanel extends ViewSlot implements ToolSession {
    /**
     * Current custom width and height; set in setOverlayView and stepped by RatioClickListener
     * kind 0.
     */
    public AspectRatio ratio;
    public final RatioClickListener ratioClickListener;
    public View customRatioView;
    /**
     * Guards the four stepper listeners so repeated setOverlayView calls attach them once.
     */
    public boolean listenersAttached;
    public final ImageConfig projectHolder;
    public View selectedRatioView;
    public final ToolHost toolHost;
    public final VideoBaseGlSurfaceView videoView;
    /**
     * Scale from the data's position transform at entry, used to place the zoom seek bar.
     */
    public final float initialScale;
    public final ImageEditorActivity.EditorHost editorHost;
    /**
     * Collects undo entries for this session; close turns it into one history entry.
     */
    public final Stack<Command> undoStack = new Stack<>();
    public TextView widthText;
    public TextView heightText;

    public static final class AspectRatio {
        public int width;
        public int height;

        public AspectRatio(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Width over height as a float, for example 16 and 9 give about 1.778.
         */
        public final float getRatio() {
            return (((float) this.width) * 1.0f) / ((float) this.height);
        }

        /** Same as getRatio. */
        public final float getValue() {
            return getRatio();
        }
    }

    public interface ToolHost {}

    public BackgroundToolPanel(ImageEditorActivity.EditorHost editorSession, ImageConfig imageConfig, ClickHandler toolHost) {
        VideoBaseGlSurfaceView videoBaseGlSurfaceView = editorSession.activity.videoView;
        this.ratioClickListener = new RatioClickListener(0, this);
        this.videoView = videoBaseGlSurfaceView;
        this.editorHost = editorSession;
        this.projectHolder = imageConfig;
        MediaData data = imageConfig.getData();
        // Only the first element of the transform is read; without a transform the scale starts at
        // 1.0.
        this.initialScale = data.getPositionTransform() != null ? data.getPositionTransform()[0] : 1.0f;
        this.toolHost = toolHost;
        this.videoView.setBackgroundEditMode(true);
    }

    /**
     * Shows the child whose id matches and hides all others with View.GONE; the panel argument is
     * not read.
     */
    public static void showOnlyChild(BackgroundToolPanel panel, ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setVisibility(group.getChildAt(i).getId() != id ? 8 : 0);
        }
    }

    @Override
    public final void close() {
        // The listener is cleared so later view changes stop writing into this panel's data and
        // undo stack.
        this.videoView.setBackgroundEditMode(false);
        this.videoView.setBackgroundScaleMode(false);
        this.videoView.setBackgroundChangeListener(null);
        // With nothing recorded, the tool closes without touching history or committing.
        if (this.undoStack.isEmpty()) {
            EditorTool backgroundTool = EditorTool.BACKGROUND;
            ((ClickHandler) this.toolHost).owner.switchMode(backgroundTool);
            return;
        }
        VideoProject project = this.projectHolder.project;
        // The custom width and height are stored only when the project's ratio equals the panel's
        // ratio exactly.
        if (project.getRatio() == this.ratio.getRatio()) {
            project.storeWH(this.ratio.width, this.ratio.height);
        }
        // With a count other than one media, each recorded background, including those one level
        // inside composites, is replayed into setTransitionActive in stack order.
        if (project.medias().size() != 1) {
            for (Command undoEntry : this.undoStack) {
                if (undoEntry instanceof BackgroundCommand) {
                    this.videoView.setTransitionActive(((BackgroundCommand) undoEntry).data);
                } else if (undoEntry instanceof CompositeCommand) {
                    Stack<Command> stack = ((CompositeCommand) undoEntry).entries;
                    if (!(stack == null || stack.isEmpty())) {
                        for (Command undoEntry2 : stack) {
                            if (undoEntry2 instanceof BackgroundCommand) {
                                this.videoView.setTransitionActive(((BackgroundCommand) undoEntry2).data);
                            }
                        }
                    }
                }
            }
        }
        EditorTool backgroundTool = EditorTool.BACKGROUND;
        EditorToolbar editorToolbar = ((ClickHandler) this.toolHost).owner;
        UndoHistory undo = editorToolbar.project.undo;
        CompositeCommand composite = new CompositeCommand(0);
        // The panel's own stack becomes the composite's entries, so all changes from this session
        // undo as one step.
        composite.entries = this.undoStack;
        undo.push(composite);
        ImageConfig toolbarProject = editorToolbar.project;
        // Commit runs after the undo push and before the mode switch.
        toolbarProject.commit(toolbarProject.getData(), backgroundTool);
        editorToolbar.switchMode(backgroundTool);
    }

    /**
     * Records the current data as a BackgroundCommand before a change; callers must call it first,
     * and nothing is recorded without data.
     */
    public final void pushSnapshot() {
        MediaData data = this.projectHolder.getData();
        if (data != null) {
            this.undoStack.add(new BackgroundCommand(data));
        }
    }

    /**
     * Moves the selected state from the previous ratio view to the given one; null clears the
     * selection.
     */
    public final void selectView(View view) {
        View view2 = this.selectedRatioView;
        if (view2 != null) {
            view2.setSelected(false);
        }
        if (view != null) {
            view.setSelected(true);
        }
        this.selectedRatioView = view;
    }

    @Override
    public final void setOverlayView(View view) {
        this.overlayView = view;
        MediaData data = this.projectHolder.getData();
        if (data != null) {
            VideoProject videoProject = this.projectHolder.project;
            int[] wh = videoProject.getWH();
            // A width or height of zero or less falls back to a 1:1 custom ratio.
            if (wh[0] <= 0 || wh[1] <= 0) {
                this.ratio = new AspectRatio(1, 1);
            } else {
                this.ratio = new AspectRatio(wh[0], wh[1]);
            }
            FrameLayout frameLayout = (FrameLayout) this.overlayView.findViewById(R.id.tool_container);
            TabLayout tabLayout = (TabLayout) this.overlayView.findViewById(R.id.background_tab);
            BackgroundTabListener tabListener = new BackgroundTabListener(this, frameLayout);
            // The tab layout skips a listener that is already registered.
            tabLayout.addOnTabSelectedListener(tabListener);
            this.customRatioView = this.overlayView.findViewById(R.id.custom_ratio);
            this.widthText = (TextView) this.customRatioView.findViewById(R.id.width_ratio);
            this.heightText = (TextView) this.customRatioView.findViewById(R.id.height_ratio);
            this.widthText.setText(String.valueOf(this.ratio.width));
            this.heightText.setText(String.valueOf(this.ratio.height));
            this.customRatioView.setOnClickListener(new ToolSelectClickListener(this));
            View customRatio = this.customRatioView;
            // The flag is set before attaching, so a later call with a new overlay view does not
            // attach listeners to it.
            if (!this.listenersAttached) {
                this.listenersAttached = true;
                RatioClickListener ratioClickListener = this.ratioClickListener;
                customRatio.findViewById(R.id.width_up).setOnClickListener(ratioClickListener);
                customRatio.findViewById(R.id.width_down).setOnClickListener(ratioClickListener);
                customRatio.findViewById(R.id.height_up).setOnClickListener(ratioClickListener);
                customRatio.findViewById(R.id.height_down).setOnClickListener(ratioClickListener);
            }
            if (videoProject.getRatio() > 0.0f) {
                float ratio = videoProject.getRatio();
                // Preset ratio views are found by a tag holding the ratio's string form, such as
                // "1.0" for 1:1.
                View taggedView = this.overlayView.findViewWithTag(String.valueOf(ratio));
                if (taggedView != null) {
                    this.selectedRatioView = taggedView;
                    taggedView.setSelected(true);
                }
                // When no preset matches but the custom ratio equals the project ratio, the custom
                // view is marked selected instead.
                if (this.overlayView.findViewWithTag(String.valueOf(videoProject.getRatio())) == null
                        && this.ratio.getRatio() == videoProject.getRatio()) {
                    this.customRatioView.setSelected(true);
                    this.selectedRatioView = this.customRatioView;
                }
            }
            ActionClickListener actionClickListener = new ActionClickListener(0, this);
            this.overlayView.findViewById(R.id._1x1).setOnClickListener(actionClickListener);
            this.overlayView.findViewById(R.id._4x5).setOnClickListener(actionClickListener);
            this.overlayView.findViewById(R.id._16x9).setOnClickListener(actionClickListener);
            this.overlayView.findViewById(R.id._9x16).setOnClickListener(actionClickListener);
            this.overlayView.findViewById(R.id._3x4).setOnClickListener(actionClickListener);
            this.overlayView.findViewById(R.id._4x3).setOnClickListener(actionClickListener);
            this.overlayView.findViewById(R.id._2x3).setOnClickListener(actionClickListener);
            this.overlayView.findViewById(R.id._3x2).setOnClickListener(actionClickListener);
            // The original option uses a separate ApplyClickListener, while the eight presets
            // share one ActionClickListener.
            this.overlayView.findViewById(R.id.original).setOnClickListener(new ApplyClickListener(0, this));
            SeekBar seekBar = (SeekBar) this.overlayView.findViewById(R.id.zoom_seekbar);
            // inverse of the seek bar mapping: 1x scale sits at position 50
            seekBar.setProgress((int) (((this.initialScale - 1.0f) * 50.0f / (this.initialScale < 1.0f ? 0.5f : 2.0f)) + 50.0f));
            ZoomSeekListener zoomSeekListener = new ZoomSeekListener(this);
            seekBar.setOnSeekBarChangeListener(zoomSeekListener);
            CheckBox checkBox = (CheckBox) this.overlayView.findViewById(R.id.center_crop);
            FitModeCheckListener listener = new FitModeCheckListener(this);
            checkBox.setOnCheckedChangeListener(listener);
            // Color tiles come from a resource int array and allow a single selection.
            int[] intArray = App.instance.getResources().getIntArray(R.array.backgrounds);
            ToolAdapter colorTile = new ToolAdapter();
            colorTile.multiSelect = false;
            for (int color : intArray) {
                colorTile.items.add(Integer.valueOf(color));
                colorTile.refresh();
            }
            colorTile.itemLayoutRes = R.layout.color_item;
            colorTile.selectable = false;
            colorTile.viewType = R.layout.color_picker;
            BaseListAdapter gradientAdapter = new GradientAdapter();
            this.overlayView.findViewById(R.id.btn_eyedropper).setOnClickListener(new ActionClickListener2(0, this));
            RecyclerView recyclerView = (RecyclerView) this.overlayView.findViewById(R.id.colors_list);
            recyclerView.setItemAnimator(null);
            // The color and gradient listeners each get the other adapter, so picking in one list
            // clears the other's selection.
            colorTile.listener = new ColorTileListener(this, recyclerView, gradientAdapter);
            recyclerView.setAdapter(colorTile);
            Context context = recyclerView.getContext();
            recyclerView.setLayoutManager(new SpeedScrollLinearLayoutManager(context));
            RecyclerView recyclerView2 = (RecyclerView) this.overlayView.findViewById(R.id.gradients_list);
            recyclerView2.setItemAnimator(null);
            gradientAdapter.listener = new GradientSelectListener(this, recyclerView2, colorTile);
            recyclerView2.setAdapter(gradientAdapter);
            Context context2 = recyclerView2.getContext();
            recyclerView2.setLayoutManager(new SpeedScrollLinearLayoutManager(context2));
            BackgroundChangeListener backgroundChangeListener = new BackgroundChangeListener(this, checkBox);
            VideoBaseGlSurfaceView videoBaseGlSurfaceView = this.videoView;
            videoBaseGlSurfaceView.setBackgroundChangeListener(backgroundChangeListener);
            // When the view's source renderer and the data's root background disagree on presence,
            // the preview is rebuilt from the data and a non-fatal report is recorded.
            if ((videoBaseGlSurfaceView.renderer.sourceRenderer != null) != (data.rootBackground() != null)) {
                PreviewUtils.apply(data, videoProject.medias().indexOf(data), videoBaseGlSurfaceView, true, true);
                Crashlytics.getInstance().record(new IllegalStateException("Background Tool: !doesViewMatchWithData"));
            }
            return;
        }
        // Without media data the panel does no setup and hands control back to the toolbar.
        EditorTool backgroundTool2 = EditorTool.BACKGROUND;
        ((ClickHandler) this.toolHost).owner.switchMode(backgroundTool2);
    }

    /**
     * Applies an aspect ratio to the GL view and records it for undo. With no source renderer a
     * new color background is created; otherwise the renderer takes the ratio and the view
     * refreshes its bounds and redraws. Recording happens only while a change listener is
     * registered, which setOverlayView sets and close clears, and that listener must be a
     * BackgroundChangeListener.
     */
    public final void applyRatio(float aspectRatio) {
        VideoBaseGlSurfaceView videoBaseGlSurfaceView = this.videoView;
        videoBaseGlSurfaceView.setRatio(aspectRatio);
        VideoGlRenderer renderer = videoBaseGlSurfaceView.renderer;
        VideoBackground videoBackground = null;
        if (renderer.sourceRenderer == null) {
            videoBackground = videoBaseGlSurfaceView.createColorBackground(Color.parseColor("#2A282B"));
        } else {
            renderer.setAspectRatio(aspectRatio);
            videoBaseGlSurfaceView.updateClipBounds();
            videoBaseGlSurfaceView.requestRender();
        }
        VideoBaseGlSurfaceView.BackgroundChangeListener changeListener = videoBaseGlSurfaceView.backgroundChangeListener;
        if (changeListener != null) {
            BackgroundChangeListener listener = (BackgroundChangeListener) changeListener;
            BackgroundToolPanel panel = listener.host;
            boolean hasSource = panel.videoView.renderer.sourceRenderer != null;
            listener.enabledCheck.setEnabled(hasSource);
            ImageConfig imageConfig = panel.projectHolder;
            MediaData data = imageConfig.getData();
            // The composite holds a RatioCommand and, when a color background was created and data
            // exists, a BackgroundCommand created before setBackground runs.
            CompositeCommand composite = new CompositeCommand(new Command[0]);
            RatioCommand ratioEntry = new RatioCommand(imageConfig.project, aspectRatio);
            // The null checks create the stack when the constructor left none.
            if (composite.entries == null) {
                composite.entries = new Stack<>();
            }
            composite.entries.add(ratioEntry);
            if (!(data == null || videoBackground == null)) {
                BackgroundCommand backgroundEntry = new BackgroundCommand(data);
                if (composite.entries == null) {
                    composite.entries = new Stack<>();
                }
                composite.entries.add(backgroundEntry);
                data.setBackground(videoBackground);
            }
            // Each call pushes one composite, so stepping the custom ratio three times adds three
            // entries.
            panel.undoStack.push(composite);
        }
    }
}
