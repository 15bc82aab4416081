/*
 * Connects the image editor's bottom toolbar to the editor. The constructor looks up the buttons
 * in the host activity: crop, text, sticker and background get their own listener objects, while
 * add-photo and flip come back to onClick here. activeTool marks an open tool; onClick ignores
 * clicks while it is set, and switchMode and leaveCurrentMode clear it. switchMode puts the editor
 * UI back in its main state after a tool closes, and ensureTouchHandler creates the AddTextPanel
 * on first use. session is not set by the constructor and must be assigned before
 * ensureTouchHandler, hasValidDimensions or onClick run.
 */
package app.editor5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.editor.ToolClickListener;
import app.editor.panel.ControlsBar;
import app.editor2.CropClickListener;
import app.editor3.ModelBinder;
import app.editor4.BackgroundExecutor;
import app.media.AddTextPanel;
import app.media.Cache;
import app.media.DraftSaveTask;
import app.media.EditorCallback;
import app.media.EditorSession;
import app.media.EditorTool;
import app.media.PreviewEditorSession;
import app.media.ToolSession;
import app.crashreport.Crashlytics;
import app.editor.tools.ItemClickListener;
import androidx.appcompat.app.AppCompatActivity;
import com.velvavo.photo.ImageEditorActivity;
import com.google.android.gms.internal.measurement.l8_2;
import com.media.lib.editorextra.OverlayParentView;
import com.media.lib.project.CropParams;
import com.media.lib.project.MediaData;
import com.text.photoeditor.R;
import transform.ContentSize;
import app.editor.command.FlipCommand;
import app.editor.command.UndoHistory;
import app.editor.command.ImageConfig;
import tasks.TaskResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class EditorToolbar implements View.OnClickListener {
    public final View cropButton;
    public final View textButton;
    public final View toolsPanel;
    public final View stickerButton;
    /**
     * Null until ensureTouchHandler first creates it; later calls reuse the same panel.
     */
    public AddTextPanel touchHandler;
    /**
     * Cast to EditorSession and PreviewEditorSession elsewhere in this class, so it must hold such
     * an object when those paths run.
     */
    public ControlsBar session;
    /**
     * Non-null while a tool is open; onClick returns early during that time.
     */
    public ToolSession activeTool;
    public final ImageEditorActivity.EditorHost host;
    public final ImageConfig project;
    public final EditorCallback editor;

    public EditorToolbar(ImageEditorActivity.EditorHost editorSession, EditorCallback callback, ImageConfig config) {
        host = editorSession;
        project = config;
        editor = callback;

        AppCompatActivity activity = editorSession.activity;
        toolsPanel = activity.findViewById(R.id.video_tools_panel);

        cropButton = activity.findViewById(R.id.action_crop);
        stickerButton = activity.findViewById(R.id.action_add_sticker);
        textButton = activity.findViewById(R.id.action_add_text);

        cropButton.setOnClickListener(new CropClickListener(3, this));
        textButton.setOnClickListener(new ToolClickListener(2, this, callback));
        stickerButton.setOnClickListener(new app.editor.tools.ToolClickListener(5, this, callback));
        activity.findViewById(R.id.action_background).setOnClickListener(new ItemClickListener(4, this, callback));
        // Add-photo and flip share this class's onClick, which tells them apart by view id.
        activity.findViewById(R.id.action_add_photo).setOnClickListener(this);
        activity.findViewById(R.id.action_flip).setOnClickListener(this);
    }

    public final void switchMode(EditorTool mode) {
        // The editor callback is expected to be the ImageEditorActivity itself; the cast fails for
        // any other implementation.
        ImageEditorActivity activity = (ImageEditorActivity) editor;
        activity.forwardTouches = false;
        activity.topPanelHolder.show();
        activity.updateUndoButton();
        activity.toolController.toolsPanel.setVisibility(View.VISIBLE);
        TopPanel topPanel = activity.bottomPanelHolder;
        // Hide the panel's own views and detach every other child except the tools panel
        ArrayList<View> removed = new ArrayList<>();
        ViewGroup container = (FrameLayout) topPanel.container;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getId() != R.id.video_tools_panel) {
                // Views held in panelCache are only hidden so they can be shown again; every other
                // non-tools child is detached.
                if (((HashMap) topPanel.panelCache).containsValue(child)) {
                    child.setVisibility(View.GONE);
                } else {
                    removed.add(container.getChildAt(i));
                }
            }
        }
        // Removal happens after the scan because removing by index inside the loop would shift
        // later children down and skip some of them.
        for (View view : removed) {
            container.removeView(view);
        }
        ImageEditorActivity.setOverlayEditing(activity, false);
        // Restore the state left behind by the tool that was closed
        switch (mode.ordinal()) {
            // Ordinal 2 and any ordinal not listed only clear activeTool below.
            case 0:
                activity.textPreview.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.textPreview.setEnabled(true);
                break;
            case 3:
                // Closing tool 3 deselects any overlay, may flush pending work, resets the editor
                // and saves the draft.
                activity.editor.editor.selectOverlay(null, false, false);
                if (activity.editor.editor.overlays.size() > 0) {
                    ImageConfig config = activity.projectManager;
                    if (!new File(config.directory, "vid_draft.txt").exists()) {
                        // Dropping the queued message and handling a fresh one directly runs that
                        // work now on this thread, and it does not run a second time from the
                        // queue.
                        config.handler.removeMessages(0);
                        config.handler.handleMessage(config.handler.obtainMessage(0));
                    }
                }
                activity.editor.editor.reset();
                // The draft save runs on the background executor so the UI thread is not blocked.
                TaskResult.execute(new DraftSaveTask(activity.editor, true), BackgroundExecutor.backgroundExecutor);
                break;
            case 4:
                activity.touchInterceptView.setTouchObserver(null);
                activity.textPreview.setVisibility(View.VISIBLE);
                break;
            case 5:
                activity.textPreview.setVisibility(View.VISIBLE);
                break;
        }
        // Cleared last, so onClick accepts buttons again only after the UI has been restored.
        activeTool = null;
    }

    public final void ensureTouchHandler() {
        if (touchHandler == null) {
            ModelBinder binder = new ModelBinder(this);
            touchHandler = new AddTextPanel(session, binder, host.activity.overlayParent) {
                @Override
                public final void onViewChanged(View view) {
                    // A new controller is built only when the selected view actually changes, so
                    // repeated notifications for the same view keep the current one.
                    if (selectedView != view) {
                        selectedView = view;
                        EditorToolbar toolbar = EditorToolbar.this;
                        // The session must be a PreviewEditorSession here, or this cast fails.
                        PreviewEditorSession previewSession = (PreviewEditorSession) toolbar.session;
                        OverlayParentView overlayParentView = toolbar.host.activity.overlayParent;
                        ((EditorSession) toolbar.session).controller = new OverlayController(previewSession, this, overlayParentView);
                    }

                }
            };
        }

    }

    public final boolean hasValidDimensions() {
        ContentSize size = ((EditorSession) this.session).editor.canvasState;
        // Both sides must be strictly positive; zero, negative or NaN sizes fail. Example: a
        // canvas of 0 x 1080 fails.
        if (size.width > 0.0F && size.height > 0.0F) {
            return true;
        }
        // The failure is recorded with the media's width and height, for example 0x1080, and
        // reported without throwing.
        String val = this.project.getMedia().getWidth() + "x" + this.project.getMedia().getHeight();
        Crashlytics.getInstance().recordException(new IllegalStateException(l8_2.f("Bad dimensions: ", val)));
        return false;
    }

    @Override
    public final void onClick(View v) {
        if (this.activeTool != null) {
            return;
        }

        ImageConfig config = this.project;
        MediaData data = this.project.getMedia();

        if (v.getId() == R.id.action_add_photo) {
            Cache.pickMedia(((EditorSession) this.session).activity, 10, 100);
        } else if (v.getId() == R.id.action_flip) {
            UndoHistory history = config.history;
            FlipCommand action = new FlipCommand();
            action.media = data;
            // A flip is stored in the crop parameters, so a crop is created on demand when the
            // media has none.
            if (data.getCrop() == null) {
                data.addCrop(new CropParams());
            }

            // The previous flip state is captured and pushed to the undo history before the
            // toggle, so undoing can restore it.
            action.flipped = action.media.getCrop().flipH;
            history.push(action);
            boolean flipped = !data.getCrop().flipH;
            data.getCrop().flipH = flipped;
            // Commit applies the changed media and tags the change with the FLIP tool.
            config.commit(data, EditorTool.FLIP);
        }
    }

    /** Whether another tool may open now: the editor has a valid size (= hasValidDimensions). */
    public final boolean canSwitchMode() {
        return hasValidDimensions();
    }

    /** Lets go of the open tool (the sticker picker, which dismisses itself) so another can open. */
    public final void leaveCurrentMode() {
        activeTool = null;
    }
}
