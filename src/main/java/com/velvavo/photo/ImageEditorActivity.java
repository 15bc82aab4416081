/*
 * Runs a single-image editor screen. onCreate opens or creates a draft project under the app's
 * ".drafts" folder, then sets up the GL preview, the overlay editing session, the tool toolbar and
 * the top and bottom panel holders. Preview setup waits until the GL surface exists. A tool opens
 * through showToolPanel, which puts cached or newly inflated views into the two panel containers
 * and adds tool-specific behaviour, such as pan and zoom gestures for the background. Picker
 * results in onActivityResult become bitmap overlays, background jobs, text images, imported fonts
 * or a replaced media item, and project edits come back through onMediaChanged to refresh the
 * preview.
 */
package com.velvavo.photo;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.internal.measurement.l8_2;
import com.media.lib.TextEditorPreview;
import com.media.lib.editorextra.OverlayParentView;
import com.media.lib.glsurface.BackgroundT;
import com.media.lib.glsurface.VideoBaseGlSurfaceView;
import com.media.lib.glsurface.VideoGlRenderer;
import com.media.lib.project.EffectItem;
import com.media.lib.project.MediaData;
import com.media.lib.project.VideoBackground;
import com.media.lib.project.VideoProject;
import com.media.lib.views.CameraFrameLayout;
import com.solsavex.addtext.ui.TouchInterceptView;
import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;

import androidx.appcompat.app.AppCompatActivity;

import text.StringFormat;

import app.editor2.BackgroundChangeListener;
import app.editor2.BackgroundToolPanel;

import app.media.AddTextPanel;
import app.media.ToolSession;
import app.media.Cache;
import app.media.DraftSaveTask;
import app.media.EditorCallback;
import app.media.EditorSession;
import app.media.EditorTool;
import app.media.PreviewEditorSession;
import app.media.IntentMediaResolver;
import app.media.MediaUtils;
import app.media.SurfaceCallback;

import app.editor3.DeferredTask;
import app.editor3.FontImporter;
import app.editor3.ImageSaveTask;
import app.editor3.OptionAdapter;

import app.background.render.PreviewRenderer;
import app.background.render.TransformBackground;
import app.background.render.VideoBackgroundRenderer;

import app.editor.command.ImageConfig;
import app.editor.command.PreviewUtils;
import app.project.MediaRenderer;
import app.project.MediaReplaceAction;
import app.editor3.BackgroundTask;

import app.crashreport.Crashlytics;

import app.editor4.BackgroundExecutor;
import app.editor4.MainApplication;
import app.editor4.ViewInflater;
import app.editor4.ViewSlot;

import app.galtatec.BitmapSaver;
import app.galtatec.FileBackedBitmap;

import app.font.AnalyticsLogger;

import app.util.AppPaths;
import app.util.ArrayUtils;
import app.util.ImageIO;

import editor.overlay.AngleSnapper;

import app.layer.BitmapItem;
import app.layer.BlendStyle;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;

import transform.ContentSize;
import transform.DrawContext;

import tasks.TaskResult;

import app.editor.panel.ControlsBar;
import app.editor.panel.CorruptFileDialog;

import app.editor5.EditorResultCallback;
import app.editor5.EditorToolbar;
import app.editor5.RenderTask;
import app.editor5.SaveClickListener;
import app.editor5.SurfaceRenderer;
import app.editor5.TextEditorCallback;
import app.editor5.TopPanel;
import app.editor5.UndoClickListener;
import app.editor5.DelayedStepRunnable;

import app.App;
import app.core.AppPrefs;

import androidx.core.content.ContextCompat;

import app.picker.SelectionItem;
import probe.MediaInfo;

import mime.MimeType;

import app.viewconfig.ViewConfig;

import app.crop.CropFragment;

import cache.BitmapCache;
import setup.ActivitySetup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the EditorCallback handed to the toolbar and also listens to the ImageConfig project.
 * onCreate adds it to projectManager.listeners, which is how onMediaChanged is reached after
 * project edits.
 */
public class ImageEditorActivity extends AppCompatActivity implements
		EditorCallback, ImageConfig.MediaListener {
    /**
     * Built with the no-argument constructor, so it posts to the thread that creates the activity.
     * Surface tasks, preview polling and render tasks all run there, and onDestroy removes every
     * callback it still holds.
     */
    public final Handler handler = new Handler();

    /**
     * Static, so it counts across all activity instances in the process. It records how often
     * onCreate bailed out on a denied write permission, and from the second time on the state goes
     * to the crash reporter.
     */
    public static int deniedCount;
    public TextEditorPreview textPreview;
    public VideoBaseGlSurfaceView videoView;
    public TopPanel topPanelHolder;
    public TopPanel bottomPanelHolder;
    /**
     * Holds the draft project, its undo history, listeners and save handler. It stays null when
     * onCreate returns at the permission check, which onDestroy tests for.
     */
    public ImageConfig projectManager;
    public SurfaceRenderer videoComponent;
    public EditorToolbar toolController;
    public OverlayParentView overlayParent;
    public PreviewEditorSession editor;
    public TouchInterceptView touchInterceptView;
    /**
     * Set only in onPause when the activity is finishing. While it is true, surfaceDestroyed
     * releases the GL view and onResume resumes it.
     */
    public boolean videoPaused;
	/**
	 * Becomes true when the ADD_TEXT panel opens. The slop_view listener then moves its touches
	 * into the bottom panel container and consumes them.
	 */
	public boolean forwardTouches;
	public View saveButton;

    // Work that has to wait until the GL surface exists
    public final ArrayList<Runnable> pendingSurfaceTasks = new ArrayList<>();

    /**
     * Added to the GL view's holder at the end of onCreate and removed again in onDestroy.
     */
    public final SurfaceCallback surfaceCallback = new SurfaceCallback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Each queued job is posted to run 50 ms later instead of inside this callback.
            // Clearing the list afterwards keeps a later recreation of the surface from replaying
            // jobs that already ran.
            for (Runnable task : pendingSurfaceTasks) {
                handler.postDelayed(task, 50);
            }
            pendingSurfaceTasks.clear();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The release happens only after onPause found the activity finishing. A surface
            // destroyed in any other case leaves the view unreleased.
            if (videoPaused) videoView.release();
        }
    };

    /**
     * Driven by overlay selection changes. When show is true, the ADD_TEXT tool opens only if no
     * tool is active. When show is false, the tool closes only if the add-text panel is the active
     * tool, so other open tools are left alone.
     */
    public static void toggleAddText(ImageEditorActivity activity, boolean show) {
        if (show) {
            EditorToolbar toolbar = activity.toolController;
            if (toolbar.activeTool == null) {
                // touchHandler must exist before it is passed to showToolPanel and stored as the
                // active tool.
                toolbar.ensureTouchHandler();
                ((ImageEditorActivity) toolbar.editor).showToolPanel(EditorTool.ADD_TEXT, toolbar.touchHandler);
                toolbar.activeTool = toolbar.touchHandler;
            }
        } else {
            EditorToolbar toolbar = activity.toolController;
            if (toolbar.activeTool == toolbar.touchHandler) {
                // Calls handleBack again and again until it returns false, unwinding every back
                // step the panel still handles. Only then is the addition confirmed and the active
                // tool cleared.
                while (toolbar.touchHandler.handleBack()) { }
                toolbar.touchHandler.confirmAdd();
                toolbar.activeTool = null;
            }
        }
    }

    /**
     * Works in three passes over the tool: it picks the top panel view, then the bottom panel
     * view, then sets up preview and touch behaviour. toolbarHeight is read before the tools panel
     * is hidden below, and ADD_TEXT later uses it as the option list's maximum height.
     */
    public void showToolPanel(EditorTool tool, ViewSlot toolView) {
        int toolbarHeight = toolController.toolsPanel.getHeight();
        TopPanel topPanel = topPanelHolder;
        FrameLayout panelContainer = (FrameLayout) topPanel.container;
        // The top container is emptied on every call. panelCache keeps each tool's top view, so
        // opening the same tool again re-adds the same view instead of inflating a new one.
        panelContainer.removeAllViews();
        HashMap<EditorTool, View> cache = (HashMap<EditorTool, View>) topPanel.panelCache;
        View topPanelView = cache.get(tool);
        Context context = panelContainer.getContext();
        // CROP, ADD_TEXT and ADD_PHOTO inflate without attaching and then add the view themselves.
        // BACKGROUND, MUSIC, TUNE_UI and EFFECTS hide the container and fall through to default,
        // so their cached value is stored back unchanged.
        switch (tool) {
            case CROP:
                if (topPanelView == null) {
                    topPanelView = LayoutInflater.from(context).inflate(
                            R.layout.crop_top_panel, panelContainer, false);
                }
                panelContainer.addView(topPanelView);
                break;
            case ADD_TEXT:
            case ADD_PHOTO:
                if (topPanelView == null) {
                    topPanelView = LayoutInflater.from(context).inflate(
                            R.layout.text_action_panel, panelContainer, false);
                }
                panelContainer.addView(topPanelView);
                break;
            case BACKGROUND:
            case MUSIC:
            case TUNE_UI:
            case EFFECTS:
                panelContainer.setVisibility(View.GONE);
            default:
                break;
        }
        // The put runs for every tool, including ones that received no top view. The same view
        // then goes to the ViewSlot as its main view.
        cache.put(tool, topPanelView);
        toolView.setMainView(topPanelView);
        toolController.toolsPanel.setVisibility(View.GONE);

        // Only ADD_TEXT and ADD_PHOTO cache their bottom view. CROP, BACKGROUND and TUNE_UI
        // inflate a new one on each call through ViewInflater.inflateInto, and the bottom
        // container is not emptied here.
        TopPanel bottomPanel = bottomPanelHolder;
        HashMap<EditorTool, View> bottomCache = (HashMap<EditorTool, View>) bottomPanel.panelCache;
        View bottomPanelView = bottomCache.get(tool);
        FrameLayout bottomContainer = (FrameLayout) bottomPanel.container;
        switch (tool) {
            case CROP: {
                bottomPanelView = ViewInflater.inflateInto(bottomContainer, R.layout.img_crop_bottom_ui);
                break;
            }
            case BACKGROUND: {
                bottomPanelView = ViewInflater.inflateInto(bottomContainer, R.layout.background_panel);
                break;
            }
            case ADD_TEXT:
            case ADD_PHOTO: {
                if (bottomPanelView == null) {
                    bottomPanelView = ViewInflater.inflateInto(bottomContainer, R.layout.img_overlay_bottom_ui);
                    bottomCache.put(tool, bottomPanelView);
                }
                bottomPanelView.setVisibility(View.VISIBLE);
                break;
            }

            case MUSIC: {
                break;
            }
            case TUNE_UI: {
                bottomPanelView = ViewInflater.inflateInto(bottomContainer, R.layout.video_tune_bottom);
                break;
            }
            case TRANSITIONS: {
                break;
            }
            case EFFECTS: {
                bottomPanelView = LayoutInflater.from(bottomContainer.getContext()).inflate(
                        R.layout.effects_bottom, bottomContainer, false);
                // Gives a fixed height of 140 dp in pixels, which is 420 px on a display with
                // density 3. The view is added with that height and full width.
                int bottomPanelHeight = Cache.dpToPx(MainApplication.instance, 140);
                bottomContainer.addView(bottomPanelView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        bottomPanelHeight));
                break;
            }

            default:
                break;
        }
        // For MUSIC, TRANSITIONS and any tool not listed, this is whatever bottomCache held for
        // that tool.
        toolView.setOverlayView(bottomPanelView);
        switch (tool) {
            case ADD_PHOTO:
                break;
            case ADD_TEXT:
                // ADD_TEXT turns on touch forwarding from slop_view and enables the text preview
                // so overlays can be edited on it.
                forwardTouches = true;
                textPreview.setVisibility(View.VISIBLE);
                textPreview.setEnabled(true);
                app.editor5.OverlayController controller = ((app.editor5.OverlayController) editor.controller);
                OptionAdapter optionAdapter = controller.toolsController.adapter;
                // The adapter is refreshed only when maxHeightFlag is unset and the stored height
                // differs from the measured toolbar height. Reopening the tool at the same height
                // therefore triggers no refresh.
                if (!optionAdapter.maxHeightFlag && optionAdapter.maxHeight != toolbarHeight) {
                    optionAdapter.maxHeight = toolbarHeight;
                    optionAdapter.refresh();
                }
                break;
            case MUSIC:
                break;
			case CROP: {
                textPreview.setVisibility(View.GONE);
                MediaData media = projectManager.currentMedia();
                // For crop, the preview switches to fit mode and the renderer is sized to the
                // media's full width and height. Clearing cropRect shows the whole frame while the
                // crop UI is open.
                videoView.applyFitMode(true);
                PreviewRenderer previewRenderer = videoView.renderer;
                previewRenderer.setViewSize(media.getWidth(), media.getHeight());
                previewRenderer.cropRect = null;
                videoView.requestRender();
				break;
			}
            case TRANSITIONS:
                break;
            case TUNE_UI:
                textPreview.setVisibility(View.GONE);
                break;
            case BACKGROUND:
                // Registers a gesture observer on the GL container. In background scale mode with
                // a VideoBackgroundRenderer source, pan and pinch move the background's own
                // matrices. Otherwise they move the foreground transform and rotation.
                touchInterceptView.setTouchObserver(new TouchInterceptView.TouchObserver() {
                    // Belongs to this one observer. onGestureStart resets it, so snapping state
                    // never carries from one gesture to the next.
                    private final AngleSnapper angleSnapper = new AngleSnapper();

                    @Override
                    public void onPan(float dx, float dy) {
                        VideoBaseGlSurfaceView glView = videoView;
                        VideoGlRenderer renderer = glView.renderer;
                        // A solid color background is created only when the renderer has no source
                        // renderer. Otherwise the value stays null, and either way it is passed to
                        // the listener at the end of the pan.
                        VideoBackground backgroundCopy = renderer.sourceRenderer == null ? glView.createColorBackground(Color.parseColor("#2A282B")) : null;
                        // Pixel deltas become normalized device coordinates, which span 2 units
                        // across the surface. A 270 px drag on a 1080 px wide surface gives 0.5.
                        float dxNdc = (dx * 2.0f) / renderer.surfaceWidth;
                        float dyNdc = (dy * 2.0f) / renderer.surfaceHeight;
                        if (!glView.backgroundScaleMode || !(renderer.sourceRenderer instanceof VideoBackgroundRenderer)) {
                            // Screen y grows downward while GL y grows upward, so the vertical
                            // delta is negated before it is used.
                            dyNdc = -dyNdc;
                            float[] transform = renderer.transformMatrix;
                            // Translation divided by scale gives the current offset in the
                            // matrix's local units. With scale 2 and translation 0.6 this is 0.3.
                            float currentTx = transform[12] / transform[0];
                            float currentTy = transform[13] / transform[5];
                            float txAfter = currentTx + dxNdc;
                            float tyAfter = currentTy + dyNdc;
                            // When the moved offset falls inside clipRange, the axis snaps back to
                            // zero: translating by the negative local offset cancels the stored
                            // translation. Otherwise the NDC delta is divided by the scale, so the
                            // on-screen shift matches the finger's motion.
                            float tx = renderer.clipRange.contains(txAfter) ? -currentTx : dxNdc / renderer.transformMatrix[0];
                            float ty = renderer.clipRange.contains(tyAfter) ? -currentTy : dyNdc / renderer.transformMatrix[5];
                            Matrix.translateM(renderer.transformMatrix, 0, tx, ty, 0);
                            renderer.setTransform(renderer.transformMatrix);

                        } else {
                            VideoBackgroundRenderer sourceRenderer = (VideoBackgroundRenderer) renderer.sourceRenderer;
                            // In background mode the deltas are halved and applied with the
                            // opposite sign. The same step goes to both the background's stored
                            // transform and the working matrix, so the two change together.
                            dxNdc /= 2.0f;
                            dyNdc = -dyNdc / 2.0f;
                            TransformBackground transformBg = sourceRenderer.renderer;
                            if (transformBg != null) {
                                float[] transform = transformBg.background.getTransform();
                                Matrix.translateM(transform, 0, -dxNdc, -dyNdc, 0);
                                Matrix.translateM(transformBg.matrix, 0, -dxNdc, -dyNdc, 0);
                            }
                        }
                        glView.requestRender();
                        // Clip bounds are dropped while panning. onGestureEnd restores them
                        // through updateClipBounds.
                        glView.setClipBounds(null);
                        VideoBaseGlSurfaceView.BackgroundChangeListener listener = glView.backgroundChangeListener;
                        if (listener != null) {
                            // When a listener is set, it receives the optional color background
                            // and the renderer's frame matrix after each pan step.
                            float[] finalMatrix = renderer.buildFrameMatrix();
                            BackgroundChangeListener backgroundPanelListener = (BackgroundChangeListener) listener;
                            backgroundPanelListener.onBackgroundChanged(backgroundCopy,
                                    finalMatrix);
                        }
                    }

                    @Override
                    public void onZoomRotate(float scale, float rotationGesture) {
                        ImageEditorActivity activity = ImageEditorActivity.this;
                        float currentRotation = activity.videoView.getTextureRotation();
                        // The snapper combines the current texture rotation with the gesture's
                        // rotation delta to produce the angle that is applied, which may be
                        // snapped.
                        float newRotation = angleSnapper.snap(currentRotation, rotationGesture, null);
						VideoBaseGlSurfaceView glView = activity.videoView;
						boolean transformBackground = false;
						if (glView.backgroundScaleMode && glView.renderer.sourceRenderer instanceof VideoBackgroundRenderer) {
							VideoBackgroundRenderer videoBackgroundRenderer = (VideoBackgroundRenderer) glView.renderer.sourceRenderer;
							TransformBackground transformBackground2 = videoBackgroundRenderer.renderer;
							if (transformBackground2 != null) {
								float[] transformMatrix = transformBackground2.background.getTransform();
								// In background mode the pinch factor is inverted: a pinch of 1.25
								// scales the background by 0.8. Rotation is not applied in this
								// mode.
								float zoom = 1.0f / scale;
								Matrix.scaleM(transformMatrix, 0, zoom, zoom, 1.0f);
								Matrix.scaleM(transformBackground2.matrix, 0, zoom, zoom, 1.0f);
							}
							transformBackground = true;
						}
						if (!transformBackground) {
							// The foreground zoom multiplies the current x scale, so 1.5 with a
							// pinch of 1.2 gives 1.8. The snapped angle is set before the
							// transform is re-applied.
							glView.setZoom(glView.renderer.transformMatrix[0] * scale);
							glView.renderer.rotation = newRotation;
							glView.renderer.setTransform(glView.renderer.transformMatrix);
							VideoBaseGlSurfaceView.BackgroundChangeListener listener = glView.backgroundChangeListener;
							if (listener != null) {
								// The angle is rounded to a whole number, 44.6 becoming 45, before
								// it is stored on the current media. A null current media skips
								// the store.
								int rotation = Math.round(glView.renderer.rotation);
								MediaData media = ((BackgroundChangeListener) listener).host.projectHolder.currentMedia();
								if (media != null) {
									media.setRotation(rotation);
								}
							}
						} else {
							glView.requestRender();
						}
                    }

                    @Override
                    public void onGestureStart() {
                        // If the background tool is active, a snapshot is pushed once per gesture
                        // rather than on each move event.
                        ToolSession activeTool = ImageEditorActivity.this.toolController.activeTool;
                        if (activeTool instanceof BackgroundToolPanel) {
                            ((BackgroundToolPanel) activeTool).pushSnapshot();
                        }
                        angleSnapper.snapped = false;
                        angleSnapper.accumulated = 0.0f;
                    }

                    @Override
                    public void onGestureEnd() {
                        ImageEditorActivity.this.videoView.updateClipBounds();
                    }
                });
                // The text preview is hidden while the background tool is open.
                textPreview.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Polls until the GL view is ready, retrying every 10 ms through DelayedStepRunnable with the
     * same debugId. For ids below 3 it needs both a valid surface and a sized renderer; from 3 on
     * it needs only the renderer size. Id 200 also records a "Possible ANR" exception. Once ready,
     * it applies the current media and resizes the canvas.
     */
    public void prepareMedia(int debugId) {
        if (isDestroyed()) return;
        if (debugId < 3 ?
                !videoView.isSurfaceValid() || !videoView.renderer.hasSize()
                : !videoView.renderer.hasSize()) {
            if (debugId == 200)
                Crashlytics.getInstance().recordException(new RuntimeException("Possible ANR"));

            handler.postDelayed(new DelayedStepRunnable(this, debugId), 10);
        } else {
            final MediaData info = projectManager.currentMedia();
            MediaRenderer.debugLabel = StringFormat.concat(debugId, "prepare #");
            // indexOf gives -1 when the current media is not in the project list, and that value
            // is passed on as is.
            final int index = projectManager.project.medias().indexOf(info);
            PreviewUtils.applyMediaToView(info, index, videoView, true, true);
            updateCanvasSize();
        }
    }

    /**
     * The canvas width is the screen width and the height is the width divided by the project
     * ratio, or by the media ratio when the project ratio is not positive. A 1080 px screen at
     * ratio 0.75 gives 1080 by 1440.
     */
    public void updateCanvasSize() {
        ImageConfig configSvc = projectManager;
        int screenWidth = MainApplication.instance.getResources().getDisplayMetrics().widthPixels;
        VideoProject project = configSvc.project;
        int[] screenSize = {screenWidth, Math.round(screenWidth
                / (project.getRatio() > 0.0f ? project.getRatio() : configSvc.currentMedia().mediaRatio()))};
        EditorSession view = editor;
        int width = screenSize[0];
        int height = screenSize[1];

        OverlayController overlayController = view.editor;
        ContentSize contentSize = overlayController.canvasState;
        // Resizing, invalidating and the background draft save happen only when the computed size
        // differs from the stored canvas size. Repeated calls with the same size cost nothing.
        if (contentSize.width != width || contentSize.height != height) {
            overlayController.onCanvasResized(width, height);
            view.view.invalidate();
            TaskResult.runAsync(new DraftSaveTask(view, false), BackgroundExecutor.backgroundExecutor);
        }
    }

    /**
     * The undo button is enabled exactly when the undo history has at least one entry. The lookup
     * may find no view, and the null check skips the update in that case.
     */
    public void updateUndoButton() {
        final View undoButton = findViewById(R.id.video_undo);
        if (undoButton != null)
            undoButton.setEnabled(projectManager.undoHistory.entries.size() > 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // Code 100 turns each picked image into a bitmap overlay on the canvas.
        if (requestCode == 100) {
            List<SelectionItem> parcelableArrayListExtra = data.getParcelableArrayListExtra("extra_result_selection_items");
            if (parcelableArrayListExtra == null || parcelableArrayListExtra.isEmpty()) {
                return;
            }

            for (SelectionItem parcelableExtra : parcelableArrayListExtra) {
                EditorToolbar toolbar = this.toolController;
                Uri uri = parcelableExtra.uri;
                // This is the same for every item. The crop screen opens only when exactly one
                // item was picked.
                boolean isSingleSelection = parcelableArrayListExtra.size() == 1;
                // The add-text tool is opened before adding, if it is not already active. After
                // the first item opens it, later items skip this step.
                if (!(toolbar.activeTool instanceof AddTextPanel)) {
                    toolbar.ensureTouchHandler();
                    ImageEditorActivity activity = (ImageEditorActivity) toolbar.editor;
                    EditorTool editorTool = EditorTool.ADD_TEXT;
                    AddTextPanel addTextPanel = toolbar.touchHandler;
                    activity.showToolPanel(editorTool, addTextPanel);
                    toolbar.activeTool = toolbar.touchHandler;
                }
                AddTextPanel addTextPanel = toolbar.touchHandler;
                AnalyticsLogger.logItemEvent("tool_open", "addPhoto");
                addTextPanel.panelView.setVisibility(View.VISIBLE);
                EditorSession textPanelController = (EditorSession) addTextPanel.host;
                OverlayController overlayController = textPanelController.editor;
                String path = uri.toString();
                Bitmap bitmap = null;
                // A RuntimeException while loading leaves the bitmap null, and the item is then
                // handled as a corrupt file.
                try {
                    bitmap = ImageIO.loadBitmap(OverlayController.maxTextureSize, App.instance, path);
                } catch (RuntimeException e) {
                }
                ControlsBar controlsBar = overlayController.host;
                // For the error report, the code counts the existing BitmapItem layers and appends
                // the tier's limit: 6 for tier 1, 10 for tiers 2 to 4.
                if (bitmap == null) {
                    ArrayList<OverlayLayer> layers = overlayController.overlays;
                    int totalImages = 0;
                    for (OverlayLayer layer : layers) {
                        if (BitmapItem.class.isInstance(layer)) {
                            totalImages++;
                        }
                    }
                    String message;
                    String str = "addPhoto() - bitmap is null - path=" + path + " bitmapOverlayCount=" + totalImages + " maxBitmapOverlayCount=";
                    switch (AppPrefs.tier) {
                        case 1:
                            message = str + 6;
                            break;
                        case 2:
                        case 3:
                        case 4:
                            message = str + 10;
                            break;
                        default:
                            throw new NullPointerException();
                    }
					CorruptFileDialog.showCorruptFileDialog(((EditorSession) controlsBar).activity);
                    OverlayController.reportError(new RuntimeException(message));
                } else {
                    ContentSize bitmapSize = overlayController.canvasState;
                    DrawContext drawContext = new DrawContext(bitmapSize);
                    String projectPath = overlayController.projectId;
                    BitmapItem createBitmapOverlay = new BitmapItem("BITMAP", drawContext);
                    createBitmapOverlay.alpha = -1;
                    createBitmapOverlay.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    createBitmapOverlay.style = new BlendStyle();
                    createBitmapOverlay.rawBitmapPath = projectPath;
                    // The picked bitmap is written to the project's .rsbo folder in the background
                    String bitmapPath = AppPaths.resolve(projectPath + "/.rsbo/" + System.currentTimeMillis());
                    // The overlay keeps the in-memory bitmap while BitmapSaver writes it. The file
                    // name is the current time in milliseconds.
                    FileBackedBitmap fileBitmap = new FileBackedBitmap();
                    fileBitmap.bitmap = bitmap;
                    fileBitmap.filePath = bitmapPath;
                    new BitmapSaver(fileBitmap).execute();
                    createBitmapOverlay.bitmap = fileBitmap;
                    drawContext.owner = createBitmapOverlay;
                    EditorSession host = (EditorSession) controlsBar;
                    AnalyticsLogger.fitBitmapToView(createBitmapOverlay, host.activity.getResources().getDimensionPixelSize(R.dimen.photo_initial_size));
                    // The overlay is appended at the current list size, so lastIndex then equals
                    // that position. With three overlays it is added at 3, and history records
                    // index 3.
                    overlayController.addOverlay(createBitmapOverlay, true, overlayController.overlays.size());
                    int lastIndex = overlayController.overlays.size() - 1;
                    host.history.insert(createBitmapOverlay, lastIndex);
                    // The crop fragment opens for whichever sticker the controller reports as
                    // selected after the add.
                    if (isSingleSelection) {
                        BitmapItem layer = overlayController.getSelectedSticker();
                        addTextPanel.openCropFragment(layer);
                    }
                }
            }

        } else if (requestCode == 102) {
            // Code 102 runs the background image job through DeferredTask. If the holder, its
            // surface or the surface's validity is missing, the job waits in pendingSurfaceTasks;
            // otherwise it is posted at once.
            ArrayList<SelectionItem> uris = data.getParcelableArrayListExtra("extra_result_selection_items");
            if (ArrayUtils.isEmpty(uris)) return;
			AnalyticsLogger.logEvent("image_bg");
			Runnable backgroundTask = new DeferredTask(2, this, uris);

			if (videoView.getHolder() == null || videoView.getHolder().getSurface() == null ||
				 !videoView.getHolder().getSurface().isValid()) {
				pendingSurfaceTasks.add(backgroundTask);
			} else {
				handler.post(backgroundTask);
			}
		} else if (requestCode == 8) {
            // Code 8 uses only the first picked item. The image is saved on the work executor and
            // the result is applied on the main executor. The target text is the one selected when
            // the result arrives, and with no selected text nothing happens.
            List<SelectionItem> uris = data.getParcelableArrayListExtra("extra_result_selection_items");
            if (ArrayUtils.isEmpty(uris)) return;
            Uri selectedUri = uris.get(0).uri;
            final TextOverlay textOverlay = editor.editor.getSelectedText();
            if (textOverlay == null) return;

            TaskResult.runAsync(new ImageSaveTask(this, selectedUri, 1),
                TaskResult.workExecutor).then(new EditorResultCallback(this, textOverlay), TaskResult.mainExecutor);
        } else if (requestCode == 9347) {
            // Code 9347 collects font URIs from getData, else from EXTRA_STREAM, else from every
            // ClipData item, and the first source found wins. Any exception is reported and stops
            // the remaining imports.
            try {
                final ArrayList<Uri> fontUris = new ArrayList<>();
                Uri simpleData = data.getData();
                if (simpleData == null) {
                    Uri stream = data.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (stream == null) {
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                fontUris.add(clipData.getItemAt(i).getUri());
                            }
                        }
                    } else {
                        fontUris.add(stream);
                    }
                } else {
                    fontUris.add(simpleData);
                }

                for (Uri uri : fontUris) {
					FontImporter.importFontFromUri(uri);
                }
            } catch (Exception e) {
                OverlayController.reportError(e);
            }
        } else if (requestCode == 103) {
            // Code 103 replaces the media at the index given in the "identifier" extra. Only the
            // last picked item is used, and a missing list or empty identifier ends the branch.
            ImageConfig configSvc = projectManager;
            List<SelectionItem> uris = data.getParcelableArrayListExtra("extra_result_selection_items");
            String medaIndex = data.getStringExtra("identifier");
            if (uris == null || uris.isEmpty() || TextUtils.isEmpty(medaIndex)) return;
            int index = Integer.parseInt(medaIndex);
            MediaData media = configSvc.project.medias().get(index);
            List<SelectionItem> selection = Collections.singletonList(uris.get(uris.size() - 1));
            ArrayList<MediaData> mediaDataList = new ArrayList<>();

            for (SelectionItem sI : selection) {
                String path = sI.uri.toString();
                // The corrected MIME type falls back to the picker's own type when the fix returns
                // null.
                String mime = MediaUtils.fixMimeType(sI.uri, sI.mimeType);
                if (mime == null)
                    mime = sI.mimeType;
                if (MimeType.isImageMime(mime)) {
                    MediaData item = MediaUtils.buildImageMediaData(path, mime);
                    // An image that cannot be built is skipped. The list stays empty and nothing
                    // is replaced.
                    if (item == null) continue;
                    mediaDataList.add(item);
                } else {
                    // Media info is read from the path only when the picker did not already supply
                    // it.
                    if (sI.info == null) {
                        sI.info = MediaInfo.read(MainApplication.instance, path);
                    }
                    mediaDataList.add(MediaUtils.buildMediaData(path, sI.info, mime));
                }
            }
            if (mediaDataList.size() == 1) {
                MediaData newData = mediaDataList.get(0);
                // The copy from cloneA is taken before the list changes and becomes the snapshot
                // held by the undo action.
                MediaData oldData = media.cloneA();
                // The old crop is copied only when the new media's width and height both match the
                // old ones exactly.
                if (newData.getWidth() == oldData.getWidth() && newData.getHeight() == oldData.getHeight())
                    newData.addCrop(oldData.getCrop());

                // An image takes the old item's duration, while a video keeps its own.
                // Backgrounds, tune values, transition and effect are always copied over.
                if (newData.isImage()) {
                    newData.setTotalDuration(oldData.getDuration());
                }
                newData.setBackgrounds(oldData.getBackgrounds());
                newData.setTuneValues(oldData.getTuneValues());
                newData.setTransition(oldData.getTransition());
                newData.effectItem = oldData.effectItem;
                // The swap and commit happen while holding the project's lock, the same lock
                // onCreate holds when it adds media.
                synchronized (configSvc.project) {
                    configSvc.project.medias().remove(index);
                    configSvc.project.medias().addAll(index, mediaDataList);
                    configSvc.commit();
                }
                // The undo entry is pushed after the swap. Then the renderer gets the new current
                // media and the undo button is refreshed.
                configSvc.undoHistory.push(new MediaReplaceAction(oldData, index));
                videoComponent.setMedia(projectManager.currentMedia());
                updateUndoButton();
            }

        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            if (overlayParent.getChildCount() > 0) {
                ViewGroup overlays = overlayParent;
                // Only the last child is removed, so stacked overlay views close one at a time.
                overlays.removeViewAt(overlays.getChildCount() - 1);
            } else {
                boolean engineHandled = false;
                EditorToolbar toolbar = toolController;
                ToolSession tool = toolbar.activeTool;
                if (tool instanceof AddTextPanel) {
                    AddTextPanel panel = (AddTextPanel) tool;
                    engineHandled = panel.handleBack();
                }

                if (!engineHandled) {
                    if (toolbar.activeTool != null) {
                        toolbar.activeTool.close();
                        toolbar.activeTool = null;
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final boolean permitted;
		// Write permission is checked only on API 23 to 28. Other versions count as granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 29) {
			permitted = ContextCompat.checkSelfPermission(App.instance,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            permitted = true;
        }

        // With write permission missing and the stored state DENIED, the app restarts MainActivity
        // in a cleared task and finishes. From the second such restart in the process, both states
        // are reported.
        if (!permitted && Cache.getPermissionState() == Cache.PermissionState.DENIED) {
            if (++deniedCount > 1) {
                Crashlytics.getInstance().recordException(new IllegalStateException(
                        "Permissions not granted: Write:" + (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                                || Build.VERSION.SDK_INT >= 29
                                || ContextCompat.checkSelfPermission(App.instance,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                                + " Read:" + (Cache.getPermissionState() != Cache.PermissionState.DENIED)
                ));
            }
            Intent intent = new Intent(MainApplication.instance, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        ActivitySetup.apply(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.image_editor);
        // Drafts live in the app's internal files directory. mkdirs does nothing if the folder
        // already exists.
        File parent = new File(getFilesDir(), ".drafts");
        parent.mkdirs();
        String projectName;
        // On recreation the name comes from the saved state, otherwise from the intent. An empty
        // name falls back to a month-day and 12-hour time stamp.
        if (savedInstanceState != null) projectName = savedInstanceState.getString("project_name");
        else projectName = getIntent().getStringExtra("project_name");
        if (TextUtils.isEmpty(projectName)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-hh.mm.ss", Locale.US);
            projectName = dateFormat.format(new Date());
        }
        final File projectDir = new File(parent, projectName);
        this.projectManager = new ImageConfig(savedInstanceState, projectDir);

        // An existing folder whose project could not be loaded is reported and the activity
        // closes.
        if (projectDir.exists() && projectManager.project == null) {
            Crashlytics.getInstance().recordException(new RuntimeException(l8_2.f("Couldn't read project: ", projectName)));
            finish();
            return;
        }

        // A new project takes media from the intent's "media_data" list, or else resolves a single
        // media item from the intent. A SecurityException restarts MainActivity.
        if (this.projectManager.project.medias().size() == 0) {
            ArrayList<MediaData> medias = null;
            if (this.getIntent() != null) {
                medias = this.getIntent().getParcelableArrayListExtra("media_data");
            }
            if (medias != null) {
                ImageConfig configService = this.projectManager;
                synchronized (configService.project) {
                    configService.project.medias().addAll(medias);
                }
            } else {
                try {
                    MediaData media = IntentMediaResolver.resolveIntent(this, this.getIntent(), projectName);
                    if (media != null) {
                        AnalyticsLogger.logItemEvent("media_provider", this.getIntent().getAction());
                        AnalyticsLogger.logItemEvent("media_uri", media.getMediaUri());
                        this.projectManager.addMedia(media);
                    }
                } catch (SecurityException e) {
                    this.startActivity(new Intent(MainApplication.instance, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    this.finish();
                    return;
                }
            }
            // If no media was found after both attempts, the screen closes.
            if (this.projectManager.project.medias().size() == 0) {
                this.finish();
                return;
            }
            VideoProject project = this.projectManager.project;
            ArrayList<MediaData> mediaList = project.medias();
            // This runs only with more than one media item and no positive ratio. The first
            // media's ratio becomes the project ratio and default backgrounds are filled in.
            if (mediaList.size() != 1 && !(project.getRatio() > 0)) {
                project.setRatio(project.firstMedia().mediaRatio());
                PreviewUtils.fillDefaultBackgrounds(mediaList);
            }
        } else if (this.projectManager.project.medias().size() > 1) {
            // An existing multi-media project gets default backgrounds filled in on every open.
            PreviewUtils.fillDefaultBackgrounds(this.projectManager.project.medias());
        }
        // The first effect in the project's first layer, if there is one, is attached to the
        // current media.
        if (!ArrayUtils.isEmpty(this.projectManager.project.firstLayer()))
            this.projectManager.currentMedia().effectItem = this.projectManager.project.firstLayer().get(0);
        if ((getIntent() == null) || (savedInstanceState != null)) {
        } else {
            Intent intent = getIntent();
            intent.getStringExtra("source");
        }

        // Registering here lets onMediaChanged receive project changes from now on.
        this.projectManager.listeners.add(this);
        this.touchInterceptView = findViewById(R.id.gl_view_container);

        this.textPreview = findViewById(R.id.text_editor_view);
        this.textPreview.setHardClip(true);
        this.videoView = findViewById(R.id.video_v);
        this.videoView.setIsImage(true);
        this.overlayParent = findViewById(R.id.view_overlays_parent);
        // The toolbar exists before the editor session. Its session field is assigned further
        // down, once the session has been opened.
        this.toolController = new EditorToolbar(new EditorHost(this), this, this.projectManager);

        ViewConfig.animationsEnabled = false;
        // Animations are turned off globally through ViewConfig before the session opens.
        this.editor = EditorSession.openProject(this, savedInstanceState, projectDir, this.textPreview, overlayParent);
        this.editor.view.setCameraScaleEnabled(false);
        // Selecting a layer when none was selected opens the add-text tool, and clearing the
        // selection closes it. Switching from one layer to another calls nothing.
        this.editor.editor.listener = new TextEditorCallback() {
            {
                activity = ImageEditorActivity.this;
            }

            @Override
            public void onSelectionChanged(OverlayLayer previous, OverlayLayer current) {
                ImageEditorActivity activity = ImageEditorActivity.this;
                if ((previous != null) && (current == null)) {
                    toggleAddText(activity, false);
                } else if ((previous == null) && (current != null)) {
                    toggleAddText(activity, true);
                }
            }
        };
        this.toolController.session = this.editor;

        this.videoComponent = new SurfaceRenderer();
        // The renderer gets the current media before it is attached to the GL view.
        this.videoComponent.setMedia(this.projectManager.currentMedia());
        this.videoView.setVideoComponent(this.videoComponent);


        // Both holders are built here with 1 for the top and 0 for the bottom, but only the top
        // one is shown.
        this.topPanelHolder = new TopPanel(this, 1);
        this.bottomPanelHolder = new TopPanel(this, 0);
        this.topPanelHolder.show();


        updateUndoButton();

        this.saveButton = findViewById(R.id.save);
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.video_undo).setOnClickListener(new UndoClickListener(this));

        // After recreation, a restored crop fragment is popped. Otherwise the back stack is popped
        // inclusively to the "fa.p" entry.
        if (savedInstanceState != null) {
            CropFragment fragment = (CropFragment) getSupportFragmentManager().findFragmentByTag("CROP_FRAGMENT");
            if (fragment != null) {
                getSupportFragmentManager().popBackStack();
            } else {
                androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.popBackStack("fa.p", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }

        findViewById(R.id.slop_view).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent inputEvent) {
                ImageEditorActivity activity = ImageEditorActivity.this;
                if (activity.forwardTouches) {

                    // The event's y is moved to the view's measured height plus 4, whatever the
                    // finger's position. With a 60 px tall view every forwarded touch lands at y
                    // 64 in the bottom container.
                    inputEvent.offsetLocation(0, -inputEvent.getY() + view.getMeasuredHeight() + 4);
                    ((FrameLayout) activity.bottomPanelHolder.container).dispatchTouchEvent(inputEvent);

                }
                // Touches are consumed only while forwarding is on. Otherwise they pass through.
                return activity.forwardTouches;
            }
        });

        // Once the surface exists, the preview ratio is set from the project, or from the media
        // when the project ratio is not positive, and prepareMedia(0) starts polling.
        this.videoView.videoTuneData = new SurfaceCallback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                videoView.setRatio(projectManager.project.getRatio() > 0 ? projectManager.project.getRatio()
                        : projectManager.currentMedia().mediaRatio());
                prepareMedia(0);
            }
        };

        this.videoView.getHolder().addCallback(this.surfaceCallback);
        ((CameraFrameLayout) this.videoView.getParent()).setEditorState(this.editor.editor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BitmapCache cache = BitmapCache.instance;
        if (cache != null) {
            cache.memory.lruCache.evictAll();
        }

        ImageConfig configService = this.projectManager;
        // onCreate may have finished before the project and views were set up
        if (configService == null || this.videoView == null) {
            return;
        }
        Handler saveHandler = configService.saveHandler;

        // A pending save message 0 is removed and handled at once, on this thread. Without one,
        // BackgroundTask(1) runs only when the project folder has no "vid_draft.txt".
        if (saveHandler.hasMessages(0)) {
            saveHandler.removeMessages(0);
            saveHandler.handleMessage(saveHandler.obtainMessage(0));
        } else if (!new File(configService.projectDir, "vid_draft.txt").exists()) {
            TaskResult.runAsync(new BackgroundTask(1, configService.saveHandler), BackgroundExecutor.backgroundExecutor);
        }

        SurfaceHolder holder = this.videoView.getHolder();
        if (holder != null) {
            holder.removeCallback(this.surfaceCallback);
        }
        this.videoView.videoTuneData = null;
        // Removes every pending post, including surface jobs and prepareMedia retries, so none of
        // them runs after destruction.
        this.handler.removeCallbacksAndMessages(null);

        EditorToolbar toolbar = this.toolController;
        // An active ViewSlot tool saves the project. When that tool is the add-text panel, a draft
        // save also runs with true.
        if (toolbar.activeTool instanceof ViewSlot) {
            toolbar.project.save();
            if (toolbar.activeTool == toolbar.touchHandler) {
                EditorSession session = (EditorSession) toolbar.session;
                TaskResult.runAsync(new DraftSaveTask(session, true), BackgroundExecutor.backgroundExecutor);

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isFinishing()) {
            videoView.onPause();
            videoPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPaused) {
            videoPaused = false;
            videoView.onResume();
        }
    }

    @Override
    public void onMediaChanged(MediaData media, EditorTool tool) {
        if ((isDestroyed() || isFinishing())) return;
        updateUndoButton();
        switch (tool) {
            case CROP:

                // After a crop with no root background, the preview and project ratio follow the
                // media's ratio. The project is synced only if its ratio actually changed, and the
                // canvas is resized.
                videoView.applyFitMode(false);
                if (media.rootBackground() == null) {
                    videoView.setRatio(media.mediaRatio());
                    float ratio = media.mediaRatio();
                    ImageConfig configService = projectManager;
                    if (configService.project.getRatio() != ratio) {
                        configService.project.setRatio(ratio);
                        configService.syncProject();
                    }
                    updateCanvasSize();
                }
                boolean selfBg = media.rootBackground() != null && media.rootBackground().getType() == BackgroundT.SELF;
                // selfBg is true only for a root background of type SELF. A RenderTask is posted
                // to run after the view has been updated.
                PreviewUtils.applyMediaToView(media, projectManager.project.medias().indexOf(media), this.videoView, false, selfBg);
                handler.post(new RenderTask(this, 0));
                break;
            case ADD_TEXT:
                break;
            case ADD_PHOTO:
                break;
            case MUSIC:
                break;
            case TRANSITIONS:
                // Transitions always apply the media as index 0.
                PreviewUtils.applyMediaToView(media, 0, videoView, true, true);
                break;
            case TUNE_UI:
                // Tune changes update only the filter values and the transition state before a
                // redraw.
                videoView.setFilterProperties(media.getTuneValues());
                videoView.setTransitionActive(media);
                videoView.requestRender();
                break;
            case BACKGROUND: {
                MediaData media1 = projectManager.currentMedia();
                // A project ratio of 0 is replaced by the current media's ratio only when that
                // media has a root background. The view's ratio is updated only for a positive
                // project ratio.
                if (projectManager.project.getRatio() == 0 && media1.rootBackground() != null) {
                    projectManager.project.setRatio(media1.mediaRatio());
                }
                if (projectManager.project.getRatio() > 0) {
                    this.videoView.setRatio(projectManager.project.getRatio());
                }
                PreviewUtils.applyMediaToView(media1, 0, videoView, true, true);
                updateCanvasSize();
                break;
            }
            case TEXT_COLOR:
                break;
            case TEMPLATES:
                break;
            case EFFECTS: {
                // The current media takes the first effect of the project's first layer, if there
                // is one, before tune and effect are re-applied.
                MediaData media1 = projectManager.currentMedia();
                List<EffectItem> layer1 = projectManager.project.firstLayer();
                if (!ArrayUtils.isEmpty(layer1)) {
                    media1.effectItem = layer1.get(0);
                }
                PreviewUtils.applyTuneAndEffect(media1, videoView);
                videoView.requestRender();
                break;
            }

            case STICKERS:
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        OverlayController overlayController = editor.editor;
        outState.putBoolean("stateDirty", overlayController.stateDirty);
        if (overlayController.overlays.size() < 200) {
            outState.putParcelableArrayList("overlays", overlayController.overlays);
        }

        outState.putFloat("bg_width", overlayController.canvasState.width);
        outState.putFloat("bg_height", overlayController.canvasState.height);
        ImageConfig configSvc = projectManager;
        outState.putParcelable("video_project", configSvc.project);
        outState.putString("project_name", configSvc.projectDir.getName());
    }



    /** Opens a tool panel (= showToolPanel). */
    public void switchMode(EditorTool tool, ViewSlot slot) {
        showToolPanel(tool, slot);
    }

    /** Hands the activity to the tools (EditorToolbar, the background and crop tools). */
    public static final class EditorHost {
        public final ImageEditorActivity activity;

        public EditorHost(ImageEditorActivity activity) {
            this.activity = activity;
        }
    }

    /** True while the user is moving or transforming an overlay on the preview. */
    public boolean overlayEditing;

    /** Marks overlay editing begun (EditorView, once per gesture) or ended (a tool closed). */
    public static void setOverlayEditing(ImageEditorActivity activity, boolean editing) {
        activity.overlayEditing = editing;
    }
}
