/*
 * A custom view that paints an editable canvas. It draws the background bitmap under the canvas
 * matrix with an optional color filter, then every overlay layer active at the current
 * presentation time, snap guide lines, an optional color-picker target and finally a checkerboard
 * over transparent pixels. Touches go first to the color picker while it is shown, then to the
 * selected layer's tool, then to the layers from top to bottom, and last to pan and pinch
 * detectors that move and zoom the canvas. setEditorState must run before drawing or touch
 * handling, because both dereference editorState unchecked. Snap guide flags and timestamps live
 * in static SnapGuides fields.
 */
package com.solsavex.addtext.ui.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.galtatec.FileBackedBitmap;
import color.ColorMatrixHelper;
import app.font.ColorPickerHelper;
import app.editor5.TextEditorCallback;
import com.text.photoeditor.R;
import app.editing.AdjustmentsHolder;
import app.editing.ColorAdjustments;
import app.editing.EditStateHolder;
import app.gesture.PanGestureDetector;
import app.gesture.CommandStack;
import app.gesture.TwoFingerGestureDetector;
import app.layer.OverlayLayer;
import app.editor.panel.PaintDefaults;
import app.editor.panel.PixelPickerCallback;
import app.ui.GestureTracker;
import app.media.EditorSession;
import editor.overlay.BaseTool;
import editor.overlay.DefaultTool;
import editor.overlay.TransformTool;
import transform.ContentSize;
import transform.GuideMath;
import transform.SnapGuides;
import app.util.GeometryUtils;
import app.util.PointUtils;

import java.util.ArrayList;

public class EditorView extends View {
    /**
     * This bitmap is recycled and nulled by clearOverlayBitmap.
     */
    public Bitmap overlayBitmap;
    /**
     * Each layer's lifespan is tested against this time, both when drawing and when hit-testing.
     */
    public long presentationTime;
    public Paint clearPaint;
    public Paint checkerboardPaint;
    public Paint bgBitmapPaint;
    public OverlayController editorState;
    public CommandStack touchHandler;
    /**
     * This is set while a two-finger canvas gesture runs, so that layers do not receive the same
     * touches.
     */
    public boolean disableOverlayTouch = false;
    public ColorPickerHelper.ColorCommitCallback overlayResultListener;
    /**
     * While this is true, the color-picker target is drawn and every touch goes to it instead of
     * to the layers.
     */
    public boolean hasOverlayBitmap;
    public final GestureTracker overlayTouchHandler;
    public final Rect clipRect = new Rect();
    public boolean blockCameraScale;
    /**
     * This defaults to true only on API 24 and above. When it is false, setEditorState creates no
     * pan or zoom handler.
     */
    public boolean cameraScaleEnabled;
    /**
     * This is true until a layer consumes the first event of a gesture. It is set back to true on
     * ACTION_UP or ACTION_CANCEL, so the activity is notified once per gesture.
     */
    public boolean touchGuard;

    public EditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        VectorDrawableCompat targetDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_target, null);
        this.touchGuard = true;
        this.cameraScaleEnabled = Build.VERSION.SDK_INT > 23;
        PixelPickerCallback mPickerTarget = new PixelPickerCallback(this);
        // The picker draws the target icon and reports back to this view through
        // PixelPickerCallback.
        this.overlayTouchHandler = new GestureTracker(targetDrawable, mPickerTarget);
    }

    public Paint getBgBitmapPaint() {
        return this.bgBitmapPaint;
    }

    /**
     * The paint is created lazily and then reused. Its tiled shader with DST_ATOP keeps pixels
     * that are already drawn and fills only transparent areas with the checker tile. This is why
     * it is drawn last, over the whole clip.
     */
    private Paint getCheckerboardPaint() {
        if (this.checkerboardPaint == null) {
            this.checkerboardPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            this.checkerboardPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            this.checkerboardPaint
                    .setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), R.drawable.tile_checkers),
                            Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        return this.checkerboardPaint;
    }

    /**
     * With CLEAR mode, drawing a shape sets the covered pixels to fully transparent, whatever the
     * paint color.
     */
    private Paint getClearPaint() {
        if (this.clearPaint == null) {
            this.clearPaint = new Paint();
            this.clearPaint.setColor(0);
            this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return this.clearPaint;
    }

    /**
     * Nothing happens unless the picker is active. Otherwise the bitmap is recycled and a redraw
     * is requested, so the target disappears.
     */
    public final void clearOverlayBitmap() {
        if (this.hasOverlayBitmap) {
            this.hasOverlayBitmap = false;
            if (this.overlayBitmap != null) {
                this.overlayBitmap.recycle();
                this.overlayBitmap = null;
            }
            invalidate();
        }
    }

    /**
     * Active layers are drawn in list order, so later layers appear on top. Each layer receives
     * the list of layers already drawn this pass. For the selected, non-animating layer, a guide
     * line is drawn through its mapped center while the guide's flag is set or for 200 ms
     * (200000000 ns) after its last activation. The flag is cleared after the first draw, and the
     * timestamp is stamped then. The invalidate calls keep redrawing until the window runs out:
     * for example, a flag set at time t draws at t, t+100 ms and so on, but no longer at t+200 ms.
     */
    public final void drawItems(Canvas canvas) {
        ArrayList drawnOverlays = new ArrayList<>();
        for (OverlayLayer transformableOverlay : this.editorState.overlays) {
            if (transformableOverlay.lifeSpan.isActiveAt(this.presentationTime)) {
                transformableOverlay.drawWithAnimation(canvas, drawnOverlays,
                        this.presentationTime);
                drawnOverlays.add(transformableOverlay);
                if (transformableOverlay.selected && !transformableOverlay.isAnimating()) {
                    // The vertical guide passes through the layer center's x coordinate in view
                    // space.
                    if (SnapGuides.leftGuideActive
                            || System.nanoTime() - SnapGuides.leftGuideTime < 200000000) {
                        GuideMath.mapCenter(transformableOverlay.transformState.size,
                                SnapGuides.tmpPoint);
                        float centerX = SnapGuides.tmpPoint[0];
                        canvas.drawLine(centerX, 0.0f, centerX, (float) canvas.getHeight(), SnapGuides.guidePaint);
                        if (SnapGuides.leftGuideActive) {
                            SnapGuides.leftGuideTime = System.nanoTime();
                        }
                        SnapGuides.leftGuideActive = false;
                        invalidate();
                    }
                    // If the horizontal guide is neither active nor within its 200 ms window,
                    // continue skips it and moves on to the next layer.
                    if (!SnapGuides.topGuideActive && !(System.nanoTime()
                            - SnapGuides.topGuideTime < 200000000)) {
                        continue;
                    }
                    GuideMath.mapCenter(transformableOverlay.transformState.size,
                            SnapGuides.tmpPoint);
                    canvas.drawLine(0.0f, SnapGuides.tmpPoint[1], (float) canvas.getWidth(),
                            SnapGuides.tmpPoint[1], SnapGuides.guidePaint);
                    if (SnapGuides.topGuideActive) {
                        SnapGuides.topGuideTime = System.nanoTime();
                    }
                    SnapGuides.topGuideActive = false;
                    invalidate();
                }
            }
        }
    }

    public ArrayList<OverlayLayer> getLastDrawnItems() {
        return null;
    }

    public OverlayController getEditorState() {
        return this.editorState;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isInEditMode()) {
            Bitmap bitmap;
            // The editor state's toolbar field holds the background image. ensureBitmapLoaded is
            // called before its bitmap is read.
            FileBackedBitmap toolbar = this.editorState.toolbar;
            if (toolbar == null) {
                bitmap = null;
            } else {
                toolbar.ensureBitmapLoaded();
                bitmap = toolbar.bitmap;
            }
            // With no background, a fully transparent square is installed, sized to the shorter
            // display side. For example, a 1080×2280 display gives 1080×1080. Its size is then
            // reported through onCanvasResized. The local bitmap stays null, so this pass skips
            // the background block and draws only the layers.
            if (bitmap == null) {
                OverlayController editorState = this.editorState;
                Display defaultDisplay =
                        ((EditorSession) editorState.host).activity.getWindowManager()
                                .getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                int size = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                Bitmap blank = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                new Canvas(blank).drawColor(0, PorterDuff.Mode.CLEAR);
                FileBackedBitmap blankBitmap = new FileBackedBitmap();
                blankBitmap.bitmap = blank;
                editorState.toolbar = blankBitmap;
                blankBitmap.ensureBitmapLoaded();
                Bitmap loaded = blankBitmap.bitmap;
                int width = loaded == null ? 0 : loaded.getWidth();
                FileBackedBitmap background = editorState.toolbar;
                background.ensureBitmapLoaded();
                Bitmap reloaded = background.bitmap;
                editorState.onCanvasResized(width, reloaded == null ? 0 : reloaded.getHeight());
            }
            if (bitmap != null) {
                canvas.save();
                canvas.concat(this.editorState.canvasState.matrix);
                Boolean locked = this.editorState.locked;
                // When locked is null or true, the bitmap's area is cleared first. The bitmap's
                // own alpha then replaces what lay beneath instead of blending with it, and the
                // final checkerboard pass shows through its transparent parts.
                if (locked == null || locked) {
                    canvas.drawRect(0.0f, 0.0f, (float) bitmap.getWidth(),
                            (float) bitmap.getHeight(), getClearPaint());
                }
                // bgBitmapPaint is null when no color adjustment is set. It is then drawn with
                // default bitmap drawing.
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bgBitmapPaint);
                // Restoring the canvas here means the guides below are drawn in view coordinates
                // rather than canvas coordinates.
                canvas.restore();
                // Center guides mark the middle of the view. They follow the same 200 ms rule as
                // the layer guides and are triggered by the canvas pan snapping in
                // TransformListener.
                if (SnapGuides.centerVGuideActive || System.nanoTime()
                        - SnapGuides.centerVGuideTime < 200000000) {
                    canvas.drawLine((float) (canvas.getWidth() / 2), 0.0f,
                            (float) (canvas.getWidth() / 2), (float) canvas.getHeight(),
                            SnapGuides.guidePaint);
                    if (SnapGuides.centerVGuideActive) {
                        SnapGuides.centerVGuideTime = System.nanoTime();
                    }
                    SnapGuides.centerVGuideActive = false;
                    invalidate();
                }
                if (SnapGuides.centerHGuideActive || System.nanoTime()
                        - SnapGuides.centerHGuideTime < 200000000) {
                    canvas.drawLine(0.0f, (float) (canvas.getHeight() / 2),
                            (float) canvas.getWidth(), (float) (canvas.getHeight() / 2),
                            SnapGuides.guidePaint);
                    if (SnapGuides.centerHGuideActive) {
                        SnapGuides.centerHGuideTime = System.nanoTime();
                    }
                    SnapGuides.centerHGuideActive = false;
                    invalidate();
                }
                int i = PaintDefaults.NONE;
            }
            drawItems(canvas);
            // The picker target is drawn above all layers.
            if (this.hasOverlayBitmap) {
                this.overlayTouchHandler.draw(canvas);
            }
            Boolean locked = this.editorState.locked;
            // The checkerboard comes last so that, with DST_ATOP, it fills only pixels that are
            // still transparent.
            if (locked == null || locked) {
                canvas.getClipBounds(this.clipRect);
                canvas.drawRect(this.clipRect, getCheckerboardPaint());
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.editorState != null) {
            Matrix matrix = null;
            ContentSize contentSize = this.editorState.canvasState;
            int width = getWidth();
            int height = getHeight();
            if (!contentSize.isLocked() && !contentSize.matrix
                    .equals(contentSize.baseMatrix)) {
                matrix = new Matrix();
                contentSize.baseMatrix.invert(matrix);
                matrix.preConcat(contentSize.matrix);
            }
            contentSize.viewWidth = width;
            contentSize.viewHeight = height;
            contentSize.updateLayout();
            if (matrix != null) {
                contentSize.matrix.preConcat(matrix);
                contentSize.refresh();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (!this.disableOverlayTouch) {
            float x = event.getX();
            float y = event.getY();
            if (this.hasOverlayBitmap) {
                // Any action except ACTION_UP moves the picker target. ACTION_UP commits the
                // picked color and removes the picker, so the callback must be set whenever
                // hasOverlayBitmap is true.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    this.overlayResultListener.onColorCommitted(this.overlayTouchHandler.color);
                    clearOverlayBitmap();
                } else {
                    this.overlayTouchHandler.onTouch(x, y, event.getActionMasked());
                }
            } else {
                OverlayLayer selected = this.editorState.selected;
                // The selected layer gets the first chance at the touch, but only if it is active
                // at the current time.
                if (selected != null && selected.lifeSpan.isActiveAt(this.presentationTime)) {
                    boolean hit;
                    if (selected.selected) {
                        BaseTool state = selected.state;
                        DefaultTool defaultState = selected.defaultState;
                        // When the default tool is active, a hit also counts if it lands on
                        // something that tool's hitTest reports, not only on the layer's body.
                        if (state == defaultState && defaultState != null) {
                            hit = selected.containsPoint(x, y) || selected.defaultState.hitTest(x, y) != null;
                        } else {
                            TransformTool cache = selected.cache;
                            // For any tool other than the cached transform tool, only the layer's
                            // own area counts.
                            if (state != cache || cache == null) {
                                hit = selected.containsPoint(x, y);
                            } else if (selected.containsPoint(x, y)) {
                                hit = true;
                            } else {
                                // Hit test against the nearest transform handle in the overlay's local space
                                TransformTool transformTool = selected.cache;
                                float[] touchPoint = transformTool.touchPoint;
                                touchPoint[0] = x;
                                touchPoint[1] = y;
                                OverlayLayer overlayLayer = transformTool.target;
                                Matrix matrix = new Matrix();
                                // The touch is mapped into the layer's local space through the
                                // inverse of the layer matrix. This lets it be compared with the
                                // four handle positions, which are stored in that space.
                                overlayLayer.transformState.size.matrix.invert(matrix);
                                matrix.mapPoints(touchPoint);
                                float[] handleDist = transformTool.handleDistances;
                                handleDist[0] = GeometryUtils.distance(touchPoint[0], touchPoint[1],
                                        transformTool.handle0[0], transformTool.handle0[1]);
                                handleDist[1] = GeometryUtils.distance(touchPoint[0], touchPoint[1],
                                        transformTool.handle1[0], transformTool.handle1[1]);
                                handleDist[2] = GeometryUtils.distance(touchPoint[0], touchPoint[1],
                                        transformTool.handle2[0], transformTool.handle2[1]);
                                handleDist[3] = GeometryUtils.distance(touchPoint[0], touchPoint[1],
                                        transformTool.handle3[0], transformTool.handle3[1]);
                                int nearest = 0;
                                for (int i = 1; i < 4; i++) {
                                    if (handleDist[i] < handleDist[nearest]) {
                                        nearest = i;
                                    }
                                }
                                // The local distance is multiplied by the layer's scale before it
                                // is compared with minDistance. For example, a 10-unit distance at
                                // scale 2 counts as 20, which would hit if minDistance were 24.
                                hit = handleDist[nearest] * overlayLayer.transformState.size.scale
                                        < transformTool.minDistance;
                            }
                        }
                    } else {
                        hit = selected.containsPoint(x, y);
                    }
                    // A tool whose state is marked changed keeps the gesture even after the finger
                    // leaves the layer. cancelTouch clears that mark.
                    if (hit || selected.state.changed) {
                        // A locked layer still consumes the touch, but its tool never sees the
                        // event.
                        if (!selected.locked) {
                            selected.state.onTouch(event);
                        }
                        invalidate();
                        if (this.touchGuard) {
                            this.touchGuard = false;
                            // The editor activity is told that a layer is being edited once per
                            // gesture, guarded by touchGuard.
                            com.velvavo.photo.ImageEditorActivity.setOverlayEditing(
                                    ((TextEditorCallback) this.editorState.listener).activity, true);
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP
                                || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            this.touchGuard = true;
                        }
                        return true;
                    }
                }
                ArrayList<OverlayLayer> overlays = this.editorState.overlays;
                // The search runs from last to first, the reverse of drawing order, so the
                // top-most layer under the finger wins.
                for (int i = overlays.size() - 1; i >= 0; i--) {
                    OverlayLayer overlayLayer2 = overlays.get(i);
                    if (overlayLayer2.lifeSpan.isActiveAt(this.presentationTime) && overlayLayer2
                            .containsPoint(x, y)) {
                        // The same event is passed to the newly selected layer's tool, so a drag
                        // can begin on the first touch.
                        this.editorState.selectOverlay(overlayLayer2, true, true);
                        if (!overlayLayer2.locked) {
                            overlayLayer2.state.onTouch(event);
                        }
                        invalidate();
                        return true;
                    }
                }
                // A touch on empty space deselects the current layer and then falls through to the
                // canvas pan and zoom handlers.
                if (selected != null) {
                    this.editorState.selectOverlay(null, true, true);
                }
            }
        }
        // Canvas gestures run only when no layer consumed the event. blockCameraScale pauses them
        // without discarding the handler.
        if (this.touchHandler != null && !this.blockCameraScale) {
            this.touchHandler.onTouchEvent(event);
        }
        invalidate();
        return true;
    }

    /**
     * Ends the gesture under way: the selected layer's tool stops taking it, overlay touches are
     * on again and the next touch on a layer tells the activity again.
     */
    public void cancelTouch() {
        OverlayController state = this.editorState;
        if (state != null && state.selected != null && state.selected.state != null) {
            state.selected.state.changed = false;
        }
        this.touchGuard = true;
        this.disableOverlayTouch = false;
    }

    /** Drops the gesture under way, as cancelTouch(). */
    public void resetInteraction() {
        cancelTouch();
    }

    /**
     * This has the same effect as cancelTouch.
     */
    public void resetState() {
        cancelTouch();
    }

    public void setBlockCameraScale(boolean b) {
        this.blockCameraScale = b;
    }

    public void setCameraScaleEnabled(boolean cameraScaleEnabled) {
        this.cameraScaleEnabled = cameraScaleEnabled;
        // Only setEditorState creates the handler, so enabling this again has no effect until
        // setEditorState is called once more.
        if (!this.cameraScaleEnabled) {
            this.touchHandler = null;
        }
    }

    public void setDisableOverlayTouchProcessing(boolean b) {
        this.disableOverlayTouch = b;
    }

    public void setEditorState(OverlayController state) {
        this.editorState = state;
        // A view laid out before it got the state fits the canvas now; otherwise onSizeChanged does.
        if (getWidth() > 0 && getHeight() > 0) {
            state.canvasState.setViewport(getWidth(), getHeight());
        }
        // Both detectors feed one TransformListener bound to the canvas ContentSize. The pan
        // detector waits for 20 px of movement before it reports.
        if (this.cameraScaleEnabled) {
            this.touchHandler = new CommandStack(0);
            TransformListener transformListener = new TransformListener(state.canvasState);
            PanGestureDetector panHandler = new PanGestureDetector(transformListener);
            panHandler.touchSlop = 20.0f;
            this.touchHandler.addHandler(panHandler);
            this.touchHandler.addHandler(new TwoFingerGestureDetector(transformListener));
        }
        // These two blocks make sure overlayHost and its wrapper exist, with all adjustments at
        // zero, so the read below never sees null.
        if (this.editorState.overlayHost == null) {
            EditStateHolder editStateHolder = new EditStateHolder();
            AdjustmentsHolder adjustmentsHolder = new AdjustmentsHolder();
            ColorAdjustments colorAdjustments = new ColorAdjustments();
            colorAdjustments.brightness = 0;
            colorAdjustments.contrast = 0;
            colorAdjustments.saturation = 0;
            colorAdjustments.hue = 0;
            adjustmentsHolder.adjustments = colorAdjustments;
            editStateHolder.wrapper = adjustmentsHolder;
            this.editorState.overlayHost = editStateHolder;
        }
        if (this.editorState.overlayHost.wrapper == null) {
            AdjustmentsHolder adjustmentsHolder = new AdjustmentsHolder();
            ColorAdjustments colorAdjustments = new ColorAdjustments();
            colorAdjustments.brightness = 0;
            colorAdjustments.contrast = 0;
            colorAdjustments.saturation = 0;
            colorAdjustments.hue = 0;
            adjustmentsHolder.adjustments = colorAdjustments;
            this.editorState.overlayHost.wrapper = adjustmentsHolder;
        }
        ColorAdjustments colorAdjustments = this.editorState.overlayHost.wrapper.adjustments;
        // With all four adjustments at zero, the paint is dropped and the background is drawn
        // unfiltered.
        if (colorAdjustments.brightness == 0 && colorAdjustments.contrast == 0 && colorAdjustments
                .saturation == 0 && colorAdjustments.hue == 0) {
            this.bgBitmapPaint = null;
        } else {
            // The paint is reused across calls, and only its color filter is replaced.
            if (this.bgBitmapPaint == null) {
                this.bgBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            Paint paint = this.bgBitmapPaint;
            int b = colorAdjustments.brightness;
            int contrast = colorAdjustments.contrast;
            int i = colorAdjustments.saturation;
            int hue = colorAdjustments.hue;
            // The four adjustments are applied to a single matrix in this order: hue, contrast,
            // brightness, saturation. Reordering these calls can change the resulting colors.
            ColorMatrix colorMatrix = new ColorMatrix();
            ColorMatrixHelper.applyHue(colorMatrix, hue);
            ColorMatrixHelper.applyContrast(colorMatrix, contrast);

            ColorMatrixHelper.applyBrightness(colorMatrix, b);
            ColorMatrixHelper.applySaturation(colorMatrix, i);

            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
        invalidate();
    }

    public void setPresentationTime(long time) {
        this.presentationTime = time;
    }

    /**
     * Turns two-finger movement into zoom around the fingers' midpoint and into panning of the
     * canvas. The pan snaps the canvas center to the view center when it comes close. The fields
     * are reused PointF scratch values, so no points are allocated per event.
     */
    public final class TransformListener implements PanGestureDetector.Listener, TwoFingerGestureDetector.Listener {
        public final PointF currentMid = new PointF();
        public final PointF focusPoint = new PointF();
        public final PointF startPoint1 = new PointF();
        public final PointF startPoint2 = new PointF();
        public final PointF lastPoint1 = new PointF();
        public final PointF lastPoint2 = new PointF();
        public final PointF lastMid = new PointF();
        public final PointF currentPoint1 = new PointF();
        public final PointF currentPoint2 = new PointF();
        public final ContentSize matrixHolder;

        public TransformListener(ContentSize matrixHolder) {
            this.matrixHolder = matrixHolder;
        }

        @Override
        public final void onGestureBegin(float x1, float y1, float x2, float y2) {
            this.startPoint1.set(x1, y1);
            this.startPoint2.set(x2, y2);
            this.lastPoint1.set(x1, y1);
            this.lastPoint2.set(x2, y2);
            // Layer touches are switched off for the whole two-finger gesture and switched on
            // again in onGestureEnd.
            EditorView.this.setDisableOverlayTouchProcessing(true);
        }

        @Override
        public final void onGestureEnd() {
            EditorView.this.setDisableOverlayTouchProcessing(false);
        }

        @Override
        public final void onGestureUpdate(float x1, float y1, float x2, float y2) {
            this.currentPoint1.set(x1, y1);
            this.currentPoint2.set(x2, y2);
            PointUtils.midpoint(this.currentPoint1, this.currentPoint2, this.currentMid);
            PointUtils.midpoint(this.lastPoint1, this.lastPoint2, this.lastMid);
            // The scale is the ratio of the current finger distance to the previous one, with the
            // previous distance floored at 1 px to avoid dividing by zero. For example, going from
            // 200 px to 220 px gives 1.1.
            float scale = GeometryUtils
                    .distance(this.currentPoint1, this.currentPoint2)
                    / Math.max(1.0f, GeometryUtils.distance(this.lastPoint1, this.lastPoint2));
            ContentSize holder = this.matrixHolder;
            // Zooming in stops once scaleX reaches 5. Zooming out is always allowed.
            if (holder.scaleX < 5.0f || scale < 1.0f) {
                this.focusPoint.set(this.currentMid);
                float[] focus = {this.focusPoint.x, this.focusPoint.y};
                Matrix matrix = new Matrix();
                holder.matrix.invert(matrix);
                // The midpoint is mapped into content coordinates because preScale's pivot is
                // applied before the existing matrix. This way the content under the fingers stays
                // in place.
                matrix.mapPoints(focus);
                this.focusPoint.set(focus[0], focus[1]);
                // An unchanged finger distance skips both the scale and the change notification.
                if (scale != 1.0f || scale != 1.0f) {
                    if (scale != 1.0f || scale != 1.0f) {
                        holder.scaleX *= scale;
                        holder.scaleY *= scale;
                        holder.matrix.preScale(scale, scale, this.focusPoint.x, this.focusPoint.y);
                    }
                    holder.notifyMatrixChanged();
                }
            }
            // The pan amount is how far the midpoint moved since the last update.
            float dx = this.currentMid.x - this.lastMid.x;
            float dy = this.currentMid.y - this.lastMid.y;

            int snapInt = SnapGuides.snapDistance;
            OverlayController controller = EditorView.this.getEditorState();

            ContentSize canvasState = controller.canvasState;
            GuideMath.mapCenter(canvasState, SnapGuides.tmpPoint);
            // centerX and centerY are where the canvas center would land after this pan. offsetX
            // and offsetY measure how far that is from the view's center.
            float centerX = (SnapGuides.tmpPoint[0] + dx);

            float centerY = (SnapGuides.tmpPoint[1] + dy);
            float offsetX = (canvasState.viewWidth / 2.0f) - centerX;
            float offsetY = (canvasState.viewHeight / 2.0f) - centerY;
            float snapDistance = SnapGuides.snapDistance;
            if (Math.abs(offsetX) < snapDistance) {
                // Within snapDistance, translating by dx + offsetX puts the center exactly on the
                // view's center. For example, in a 1080 px view, a center heading for 530 gets
                // offset 10 and lands on 540. The guide is turned on only on entering the snap, so
                // it flashes once rather than on every update.
                canvasState.matrix.postTranslate(dx + offsetX, 0.0f);
                canvasState.notifyMatrixChanged();
                if (!SnapGuides.centerXSnapped) {
                    SnapGuides.centerVGuideActive = true;
                }
                SnapGuides.centerXSnapped = true;
            } else {
                canvasState.matrix.postTranslate(dx, 0.0f);
                canvasState.notifyMatrixChanged();
                SnapGuides.centerXSnapped = false;
            }
            if (Math.abs(offsetY) < snapDistance) {
                canvasState.matrix.postTranslate(0.0f, dy + offsetY);
                canvasState.notifyMatrixChanged();
                if (!SnapGuides.centerYSnapped) {
                    SnapGuides.centerHGuideActive = true;
                }
                SnapGuides.centerYSnapped = true;
            } else {
                canvasState.matrix.postTranslate(0.0f, dy);
                canvasState.notifyMatrixChanged();
                SnapGuides.centerYSnapped = false;
            }
            // Storing the current points makes the next update's scale and pan relative to this
            // one, not to the gesture's start.
            this.lastPoint1.set(this.currentPoint1);
            this.lastPoint2.set(this.currentPoint2);
        }

        @Override
        public final void onPanEnd() {
        }

        @Override
        public final void onPanMove(float x, float y) {
        }

        @Override
        public final void onPanStart(float x, float y) {
        }
    }
}
