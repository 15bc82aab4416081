/*
 * Lets the user warp an overlay layer by dragging four corner handles, or move it by dragging its
 * body. resetHandles copies the layer's four mapped corners into both the corner and handle arrays
 * and keeps the layer matrix as baseMatrix; applyMatrix then builds a perspective matrix carrying
 * the corners onto the handles, on top of baseMatrix, and installs it on the layer. onTouch picks
 * the handle nearest the down point, moves it on each move event and calls applyMatrix, while draw
 * outlines the handle quad and paints an icon on each handle. resetTransform refits the layer and
 * clears its free-transform flag.
 */
package editor.overlay;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.App;

import com.solsavex.addtext.ui.editor.OverlayController;
import com.text.photoeditor.R;

import app.font.AnalyticsLogger;

import app.history.Dispatcher;
import app.history.HistoryManager;

import app.layer.BitmapItem;
import app.layer.OverlayLayer;

import app.media.EditorSession;

import transform.DrawContext;
import transform.HandleGeometry;
import transform.OverlayMover;
import transform.SnapState;

import app.util.DensityUtils;
import app.util.GeometryUtils;

/**
 * The transform tool is drawn on the border of the overlay.
 * It has 4 vertex handlers that can be dragged to skew an image.
 */
public final class TransformTool extends BaseTool<OverlayLayer> {
    // the handle being dragged, or null
    public float[] activeHandle;
    // if the overlay body has been hit
    public boolean bodyHit;
    // postions of the 4 vertex handlers and corners
    public final float[] handle0 = new float[2], corner0 = new float[2];
    public final float[] handle1 = new float[2], corner1 = new float[2];
    public final float[] handle2 = new float[2], corner2 = new float[2];
    public final float[] handle3 = new float[2], corner3 = new float[2];
    // the 4 handles, indexed by the nearest-handle search
    public final float[][] handles = {handle0, handle1, handle2, handle3};
    // last touch position while dragging a handle
    public float lastX, lastY;
    // matrix mapping the corners to the handles
    public Matrix transformMatrix;
    // layer matrix captured when the handles were reset
    public Matrix baseMatrix;
    // state passed to the mover while dragging the body
    public final SnapState snapState = new SnapState();
    /**
     * Distances from the down point to each handle, filled on ACTION_DOWN to pick the nearest one.
     */
    public final float[] handleDistances = new float[4];
    public final float[] touchPoint = new float[2];
    /**
     * Grab radius: 36 dp converted to pixels once, here in the constructor.
     */
    public final float minDistance;
    public final Paint fillPaint, strokePaint;
    public final VectorDrawableCompat handleIcon;
    /**
     * Last screen position during a body drag, advanced on every move so each step passes only the
     * change since the previous event.
     */
    public float bodyDownX, bodyDownY;

    /**
     * resetHandles runs first and maps points through the layer's transform matrix, so the layer
     * must already have one.
     */
    public TransformTool(OverlayLayer layer) {
        super(layer);
        resetHandles();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setAlpha(128);
        strokePaint.setStrokeWidth(3.0f);
        // Bounds centred on the origin, so each translate in draw puts the icon's middle exactly
        // on a handle.
        handleIcon = VectorDrawableCompat.create(App.context.getResources(), R.drawable.ic_lens_handle_24dp, null);
        if (handleIcon != null)
            handleIcon.setBounds(-handleIcon.getIntrinsicWidth() / 2, -handleIcon.getIntrinsicHeight() / 2,
                    handleIcon.getIntrinsicWidth() / 2, handleIcon.getIntrinsicHeight() / 2);
        minDistance = DensityUtils.dpToPx(36.0f);
    }

    /**
     * Traces a quad through the four geometry positions in order 0, 1, 2, 3 and back to 0,
     * painting each edge twice: the 3-pixel half-transparent black line first and then the thin
     * white line over it. It then draws the handle icon at each position inside a canvas rotated
     * by the layer's rotation about its rotation centre. scratch and scratchOut swap roles as
     * start and end so most positions are fetched only once.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (!enabled)
            return;
        OverlayLayer layer = target;
        HandleGeometry.handle0Position(layer, scratch);
        HandleGeometry.handle1Position(layer, scratchOut);
        canvas.drawLine(scratch[0], scratch[1], scratchOut[0], scratchOut[1], strokePaint);
        canvas.drawLine(scratch[0], scratch[1], scratchOut[0], scratchOut[1], fillPaint);
        HandleGeometry.handle2Position(layer, scratch);
        canvas.drawLine(scratchOut[0], scratchOut[1], scratch[0], scratch[1], strokePaint);
        canvas.drawLine(scratchOut[0], scratchOut[1], scratch[0], scratch[1], fillPaint);
        HandleGeometry.handle3Position(layer, scratchOut);
        canvas.drawLine(scratch[0], scratch[1], scratchOut[0], scratchOut[1], strokePaint);
        canvas.drawLine(scratch[0], scratch[1], scratchOut[0], scratchOut[1], fillPaint);
        HandleGeometry.handle0Position(layer, scratch);
        canvas.drawLine(scratchOut[0], scratchOut[1], scratch[0], scratch[1], strokePaint);
        canvas.drawLine(scratchOut[0], scratchOut[1], scratch[0], scratch[1], fillPaint);
        HandleGeometry.rotationCenter(layer, scratch);
        // The rotation is applied inside its own save(), so it is undone before this call returns.
        canvas.save();
        canvas.rotate(layer.transformState.rotation, scratch[0], scratch[1]);
        // Each icon gets its own save and restore so its translate does not add onto the next
        // icon's.
        canvas.save();
        HandleGeometry.handle0Position(layer, scratch);
        canvas.translate(scratch[0], scratch[1]);
        handleIcon.draw(canvas);
        canvas.restore();
        canvas.save();
        HandleGeometry.handle1Position(layer, scratch);
        canvas.translate(scratch[0], scratch[1]);
        handleIcon.draw(canvas);
        canvas.restore();
        canvas.save();
        HandleGeometry.handle2Position(layer, scratch);
        canvas.translate(scratch[0], scratch[1]);
        handleIcon.draw(canvas);
        canvas.restore();
        canvas.save();
        HandleGeometry.handle3Position(layer, scratch);
        canvas.translate(scratch[0], scratch[1]);
        handleIcon.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    /**
     * Each event's point is mapped into the layer's local space with the inverse of the size
     * matrix; handle distances and handle moves use that point, while the body hit test and body
     * drag use raw screen coordinates.
     */
    @Override
    public final void onTouch(MotionEvent event) {
        int action = event.getAction();
        // transform the touch point to the local coordinate system
        touchPoint[0] = event.getX();
        touchPoint[1] = event.getY();
        Matrix inverse = new Matrix();
        target.transformState.size.matrix.invert(inverse);
        inverse.mapPoints(touchPoint);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                checkDoubleTap();
                handleDistances[0] = GeometryUtils.distance(touchPoint[0], touchPoint[1], handle0[0], handle0[1]);
                handleDistances[1] = GeometryUtils.distance(touchPoint[0], touchPoint[1], handle1[0], handle1[1]);
                handleDistances[2] = GeometryUtils.distance(touchPoint[0], touchPoint[1], handle2[0], handle2[1]);
                handleDistances[3] = GeometryUtils.distance(touchPoint[0], touchPoint[1], handle3[0], handle3[1]);
                int minDistanceIndex = 0;
                // Strict comparison keeps the lower index on ties, so of two equally near handles
                // the earlier one wins.
                for (int i = 1; i < 4; i++) {
                    if (handleDistances[i] < handleDistances[minDistanceIndex]) {
                        minDistanceIndex = i;
                    }
                }
                activeHandle = handles[minDistanceIndex];
                // Multiplying by scale takes the local distance back toward screen units before
                // the dp threshold check: 30 local units at scale 1.5 gives 45, grabbed only if 45
                // is under minDistance.
                float changedDistance = handleDistances[minDistanceIndex] * target.transformState.size.scale;
                if (changedDistance < minDistance) {
                    // A fresh matrix keeps transformMatrix a different object from baseMatrix,
                    // which after a reset can be the previously installed transformMatrix; calling
                    // setPolyToPoly on that shared object would overwrite the base.
                    transformMatrix = new Matrix();
                    lastX = touchPoint[0];
                    lastY = touchPoint[1];
                } else {
                    activeHandle = null;
                    if (bodyHit = target.containsPoint(event.getX(), event.getY())) {
                        bodyDownX = event.getX();
                        bodyDownY = event.getY();
                    }
                }
                // the event is handled if a handle or the body has been hit
                changed = activeHandle != null || bodyHit;
                // Every down event, hit or not, pushes a history entry for the layer into the
                // current group and keeps it as the actions' capture; a listener that is not an
                // OverlayActions makes this cast throw.
                if (listener != null) {
                    OverlayController.OverlayActions actions = (OverlayController.OverlayActions) listener;
                    EditorSession session = (EditorSession) actions.controller.host;
                    HistoryManager stack = session.history;
                    Dispatcher entry = new Dispatcher(target);
                    entry.group = stack.group;
                    stack.pushBase(entry);
                    actions.capture = entry;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activeHandle != null) {
                    // Local delta since the previous event, so the handle follows the finger step
                    // by step.
                    activeHandle[0] += touchPoint[0] - lastX;
                    activeHandle[1] += touchPoint[1] - lastY;
                    lastX = touchPoint[0];
                    lastY = touchPoint[1];
                    applyMatrix();
                    changed = true;
                } else if (bodyHit) {
                    // Screen-space delta; bodyDown is advanced afterwards so the next move sends
                    // only its own step.
                    float dx = event.getX() - bodyDownX;
                    float dy = event.getY() - bodyDownY;
                    // drag the whole layer
                    OverlayMover.moveOverlay(target, dx, dy, event.getX(), event.getY(), snapState);
                    bodyDownX = event.getX();
                    bodyDownY = event.getY();
                    changed = true;
                } else {
                    changed = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a body drag the corners and handles are re-read from the layer's current
                // matrix; after a handle drag they are kept as they are.
                if (activeHandle == null && bodyHit)
                    resetHandles();
                if (listener != null)
                    listener.closeEditor(target, false);
                // Cleared so the next body drag starts with no snap state left over from this one.
                snapState.a = null;
                snapState.b = null;
                changed = false;
                break;
            default:
                changed = false;
                break;
        }
    }

    /**
     * setPolyToPoly with four point pairs gives the perspective map sending each corner to its
     * handle; preConcat puts baseMatrix first, so a layer point goes through the base matrix and
     * then the warp. transformMatrix and baseMatrix must both be set, and the matrix object
     * itself, not a copy, becomes the layer's matrix.
     */
    public final void applyMatrix() {
        float[] from = {corner0[0], corner0[1], corner1[0], corner1[1],
                corner2[0], corner2[1], corner3[0], corner3[1]};
        float[] to = {handle0[0], handle0[1], handle1[0], handle1[1],
                handle2[0], handle2[1], handle3[0], handle3[1]};
        transformMatrix.setPolyToPoly(from, 0, to, 0, 4);
        transformMatrix.preConcat(baseMatrix);
        target.transformState.matrix = transformMatrix;
        // The flag is set and listeners notified only on the first warp, so later moves do not
        // notify again.
        if (!target.freeTransformed) {
            target.freeTransformed = true;
            target.notifyChanged();
        }
    }

    /**
     * Puts handles and corners on the same four points, the layer rectangle (0,0), (w,0), (0,h),
     * (w,h) mapped through the layer matrix, so the next applyMatrix starts from an identity warp;
     * baseMatrix is the layer's matrix object itself.
     */
    public final void resetHandles() {
        OverlayLayer overlay = target;
        corner0[0] = handle0[0] = 0;
        corner0[1] = handle0[1] = 0;
        corner1[0] = handle1[0] = overlay.getWidth();
        corner1[1] = handle1[1] = 0;
        corner2[0] = handle2[0] = 0;
        corner2[1] = handle2[1] = overlay.getHeight();
        corner3[0] = handle3[0] = overlay.getWidth();
        corner3[1] = handle3[1] = overlay.getHeight();
        Matrix owner = overlay.transformState.matrix;
        owner.mapPoints(handle0);
        owner.mapPoints(corner0);
        owner.mapPoints(handle1);
        owner.mapPoints(corner1);
        owner.mapPoints(handle2);
        owner.mapPoints(corner2);
        owner.mapPoints(handle3);
        owner.mapPoints(corner3);
        baseMatrix = owner;
    }

    /**
     * Moves only the y of handles 0 and 2 outward by the corner 0-to-2 height, keeping their x and
     * the other handles: with corner0.y 100 and corner2.y 300 the height is 200, so handle0.y
     * becomes -100 and handle2.y 500.
     */
    public final void adjustTopEdge() {
        handle0[1] = new float[]{corner0[0], corner0[1]}[1] - (new float[]{corner2[0],
                corner2[1]}[1] - new float[]{corner0[0], corner0[1]}[1]);
        handle2[1] = new float[]{corner2[0], corner2[1]}[1] + (new float[]{corner2[0],
                corner2[1]}[1] - new float[]{corner0[0], corner0[1]}[1]);
        transformMatrix = new Matrix();
        applyMatrix();
    }

    /**
     * Same as adjustTopEdge but for handles 1 and 3, using the corner 1-to-3 height.
     */
    public final void adjustBottomEdge() {
        handle1[1] = new float[]{corner1[0], corner1[1]}[1] - (new float[]{corner3[0],
                corner3[1]}[1] - new float[]{corner1[0], corner1[1]}[1]);
        handle3[1] = new float[]{corner3[0], corner3[1]}[1] + (new float[]{corner3[0],
                corner3[1]}[1] - new float[]{corner1[0], corner1[1]}[1]);
        transformMatrix = new Matrix();
        applyMatrix();
    }

    /**
     * Lifts handles 0 and 1 by the corner 0-to-2 height and pulls them in by a quarter of the
     * corner 0-to-1 width: with corners 0 (0,0), 1 (400,0) and corner2.y 200, handle0 goes to
     * (100,-200) and handle1 to (300,-200).
     */
    public final void adjustSideEdges() {
        handle0[1] = new float[]{corner0[0], corner0[1]}[1] - (new float[]{corner2[0],
                corner2[1]}[1] - new float[]{corner0[0], corner0[1]}[1]);
        handle0[0] = corner0[0] + (corner1[0] - corner0[0]) / 4;
        handle1[1] = new float[]{corner1[0], corner1[1]}[1] - (new float[]{corner2[0],
                corner2[1]}[1] - new float[]{corner0[0], corner0[1]}[1]);
        handle1[0] = corner1[0] - (corner1[0] - corner0[0]) / 4;
        transformMatrix = new Matrix();
        applyMatrix();
    }

    /**
     * Mirror of adjustSideEdges for handles 2 and 3: with corners 2 (0,200) and 3 (400,200) and a
     * width of 400, they go to (100,400) and (300,400).
     */
    public final void adjustOtherEdges() {
        handle2[1] = new float[]{corner2[0], corner2[1]}[1] + (new float[]{corner2[0],
                corner2[1]}[1] - new float[]{corner0[0], corner0[1]}[1]);
        handle2[0] = corner2[0] + (corner1[0] - corner0[0]) / 4;
        handle3[1] = new float[]{corner3[0], corner3[1]}[1] + (new float[]{corner2[0],
                corner2[1]}[1] - new float[]{corner0[0], corner0[1]}[1]);
        handle3[0] = corner3[0] - (corner1[0] - corner0[0]) / 4;
        transformMatrix = new Matrix();
        applyMatrix();
    }

    /**
     * Only re-reads the handles; the layer's matrix is left unchanged.
     */
    public final void clear() {
        resetHandles();
    }

    /** Takes the handles back to the layer's current corners. */
    public final void invalidate() {
        resetHandles();
    }

    /** Drops the free (perspective) transform and fits the layer again, as resetTransform(). */
    public final void rebuild() {
        resetTransform();
    }

    public final void release() {
        resetTransform();
    }

    public final void reset() {
        resetTransform();
    }

    /**
     * Rebuilds the layer's matrix state from its size, then fits it using sticker_initial_size for
     * a BitmapItem whose alpha is not -1, photo_initial_size when it is -1, and text_reset_size
     * for any other layer. resetHandles must come after the fit so the handles match the refitted
     * matrix.
     */
    public final void resetTransform() {
        OverlayLayer overlay = target;
        DrawContext context = new DrawContext(overlay.transformState.size);
        overlay.setMatrixState(context);
        if (overlay instanceof BitmapItem) {
            if (((BitmapItem) overlay).alpha != -1) {
                AnalyticsLogger.fitBitmapToView(overlay, App.context.getResources().getDimensionPixelSize(R.dimen.sticker_initial_size));
            } else {
                AnalyticsLogger.fitBitmapToView(overlay, App.context.getResources().getDimensionPixelSize(R.dimen.photo_initial_size));
            }
        } else {
            AnalyticsLogger.fitBitmapToView(overlay, App.context.getResources().getDimensionPixelSize(R.dimen.text_reset_size));
        }
        resetHandles();
        // Listeners are notified only when the flag actually changes.
        if (overlay.freeTransformed) {
            overlay.freeTransformed = false;
            overlay.notifyChanged();
        }
    }
}
