package editor.overlay;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.solsavex.addtext.ui.editor.OverlayController;

import app.history.HistoryManager;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.media.EditorSession;
import app.util.GeometryUtils;
import history.AddAction;
import transform.DrawContext;
import transform.OverlayMover;
import transform.SnapState;

/**
 * The tool of a selected layer that is not free-transformed: drag the body to move it (snapping
 * to the canvas centre), drag the corner handle to scale and turn it, the loop handle to turn it
 * (snapping to right angles), the side handles to stretch it, tap the pencil (or double-tap the
 * layer) to edit it and the cross to delete it. Handles are drawn while the tool is enabled.
 */
public final class DefaultTool extends BaseTool<OverlayLayer> {

    /** The handles, by the corner or edge they sit on. */
    public enum Handle {
        /** Top-left: deletes the layer. */
        CLOSE,
        /** Top-right: turns the layer. */
        ROTATE,
        /** Bottom-right: scales and turns the layer. */
        SCALE,
        /** Bottom-left: opens the layer's editor. */
        EDIT,
        /** Top edge: stretches vertically. */
        STRETCH_Y,
        /** Left edge: stretches horizontally. */
        STRETCH_X,
        /** Right edge of a text: changes the width the text wraps at. */
        WRAP
    }

    public Handle activeHandle;
    public boolean bodyHit;
    public float lastX, lastY;
    public final SnapState snapState = new SnapState();
    public final AngleSnapper angleSnapper = new AngleSnapper();
    /** Corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    public final float[] corners = new float[8];
    public final float[] center = new float[2];

    public DefaultTool(OverlayLayer layer) {
        super(layer);
    }

    private static HandleIcons icons() {
        // Shared by every tool and built on first use.
        if (HandleIcons.instance == null) HandleIcons.instance = new HandleIcons();
        return HandleIcons.instance;
    }

    /** Maps the content corners and centre through the layer's transform. */
    public void updateCorners() {
        float w = target.getWidth();
        float h = target.getHeight();
        // Corners are in content coordinates here, in the order top-left, top-right, bottom-right,
        // bottom-left, so the outline walks the edges in turn.
        corners[0] = 0; corners[1] = 0;
        corners[2] = w; corners[3] = 0;
        corners[4] = w; corners[5] = h;
        corners[6] = 0; corners[7] = h;
        Matrix matrix = target.transformState.buildMatrix();
        matrix.mapPoints(corners);
        center[0] = w / 2f;
        center[1] = h / 2f;
        matrix.mapPoints(center);
    }

    private boolean stretchable() {
        return !(target instanceof TextOverlay);
    }

    /**
     * The handle at (x, y) in view coordinates, or null when none is hit. Only handles that are
     * shown can be hit.
     */
    public Handle hitTest(float x, float y) {
        // A disabled tool draws no handles, so none can be hit.
        if (!enabled) return null;
        HandleIcons icons = icons();
        updateCorners();
        // Corners are tested before edge midpoints, so where radii overlap on a small layer the
        // corner handle wins.
        if (near(x, y, corners[0], corners[1], icons.actionRadius)) return Handle.CLOSE;
        if (near(x, y, corners[2], corners[3], icons.rotateRadius)) return Handle.ROTATE;
        if (near(x, y, corners[4], corners[5], icons.scaleRadius)) return Handle.SCALE;
        if (near(x, y, corners[6], corners[7], icons.actionRadius)) return Handle.EDIT;
        if (stretchable()) {
            // Top edge midpoint (corners 0 and 1) stretches vertically; left edge midpoint
            // (corners 0 and 3) stretches horizontally.
            if (near(x, y, (corners[0] + corners[2]) / 2f, (corners[1] + corners[3]) / 2f, icons.scaleAltRadius)) {
                return Handle.STRETCH_Y;
            }
            if (near(x, y, (corners[0] + corners[6]) / 2f, (corners[1] + corners[7]) / 2f, icons.scaleAltRadius)) {
                return Handle.STRETCH_X;
            }
        } else if (near(x, y, (corners[2] + corners[4]) / 2f, (corners[3] + corners[5]) / 2f, icons.scaleAltRadius)) {
            return Handle.WRAP;
        }
        return null;
    }

    private static boolean near(float x, float y, float px, float py, float radius) {
        return GeometryUtils.distance(x, y, px, py) <= radius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!enabled) return;
        HandleIcons icons = icons();
        updateCorners();
        for (int i = 0; i < 4; i++) {
            // j wraps from 3 to 0 to close the outline.
            int j = (i + 1) % 4;
            canvas.drawLine(corners[i * 2], corners[i * 2 + 1], corners[j * 2], corners[j * 2 + 1], icons.strokePaint);
        }
        drawIcon(canvas, icons.closeIcon, corners[0], corners[1]);
        drawIcon(canvas, icons.loopIcon, corners[2], corners[3]);
        drawIcon(canvas, icons.resizeIcon, corners[4], corners[5]);
        drawIcon(canvas, icons.pencilIcon, corners[6], corners[7]);
        if (stretchable()) {
            drawIcon(canvas, icons.compareVerticalIcon, (corners[0] + corners[2]) / 2f, (corners[1] + corners[3]) / 2f);
            drawIcon(canvas, icons.compareHorizontalIcon, (corners[0] + corners[6]) / 2f, (corners[1] + corners[7]) / 2f);
        } else {
            drawIcon(canvas, icons.wrapIcon, (corners[2] + corners[4]) / 2f, (corners[3] + corners[5]) / 2f);
        }
    }

    private static void drawIcon(Canvas canvas, Drawable icon, float x, float y) {
        if (icon == null) return;
        canvas.save();
        canvas.translate(x, y);
        icon.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Second tap of a double-tap: all state is cleared, so the rest of this gesture
                // does nothing.
                if (checkDoubleTap()) {
                    activeHandle = null;
                    bodyHit = false;
                    changed = false;
                    return;
                }
                activeHandle = hitTest(x, y);
                // The body counts only when no handle was hit, so handles over the body take the
                // touch.
                bodyHit = activeHandle == null && target.containsPoint(x, y);
                lastX = x;
                lastY = y;
                // Angle snapping starts fresh for every gesture.
                angleSnapper.snapped = false;
                angleSnapper.accumulated = 0f;
                changed = activeHandle != null || bodyHit;
                dragging = changed;
                // CLOSE and EDIT act on release and leave the transform as it is, so they open no
                // undo entry.
                if (changed && activeHandle != Handle.CLOSE && activeHandle != Handle.EDIT) beginChange();
                break;
            case MotionEvent.ACTION_MOVE:
                if (bodyHit) {
                    OverlayMover.moveOverlay(target, x - lastX, y - lastY, x, y, snapState);
                } else if (activeHandle != null) {
                    dragHandle(x, y);
                }
                lastX = x;
                lastY = y;
                if (changed) target.notifyChanged();
                break;
            case MotionEvent.ACTION_UP:
                Handle handle = activeHandle;
                // EDIT and CLOSE fire only if the finger is lifted still over the same handle;
                // sliding off drops the action.
                if (handle == Handle.EDIT && hitTest(x, y) == Handle.EDIT) {
                    if (listener != null) listener.onDoubleTap(target);
                } else if (handle == Handle.CLOSE && hitTest(x, y) == Handle.CLOSE) {
                    deleteTarget();
                } else if (changed && listener != null) {
                    listener.closeEditor(target, false);
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag closes the same way as a lifted one.
                if (changed && activeHandle != Handle.CLOSE && activeHandle != Handle.EDIT && listener != null) {
                    listener.closeEditor(target, false);
                }
                reset();
                break;
            default:
                break;
        }
    }

    private void reset() {
        activeHandle = null;
        bodyHit = false;
        changed = false;
        dragging = false;
        // Clearing the snap state lets the next drag start unsnapped.
        snapState.a = null;
        snapState.b = null;
    }

    /** Opens an undo entry for the gesture; the controller completes or drops it at the end. */
    private void beginChange() {
        if (listener instanceof OverlayController.OverlayActions) {
            OverlayController.OverlayActions actions = (OverlayController.OverlayActions) listener;
            HistoryManager history = ((EditorSession) actions.controller.host).history;
            // The snapshot is taken on touch-down, before any move, so undo returns to the state
            // from before the gesture.
            actions.capture = history.snapshot(target);
        }
    }

    /** Deletes the layer, with an undo entry that puts it back at its place. */
    private void deleteTarget() {
        if (listener instanceof OverlayController.OverlayActions) {
            OverlayController controller = ((OverlayController.OverlayActions) listener).controller;
            HistoryManager history = ((EditorSession) controller.host).history;
            AddAction addAction = new AddAction();
            addAction.overlay = target;
            // The index is taken before removal, while indexOf can still find the layer.
            addAction.index = controller.overlays.indexOf(target);
            addAction.sequence = history.nextId;
            history.push(addAction);
            controller.removeOverlay(target, true);
        }
    }

    private void dragHandle(float x, float y) {
        DrawContext cxt = target.transformState;
        updateCorners();
        // The centre is read before the transform changes, so every change in this step pivots on
        // the same point.
        float cx = center[0];
        float cy = center[1];
        switch (activeHandle) {
            case SCALE: {
                // Scale is the ratio of finger distances from the centre: 100 px to 120 px gives
                // 1.2. Both distances must be above 0 to avoid a division by zero or a collapse to
                // zero.
                float before = GeometryUtils.distance(cx, cy, lastX, lastY);
                float after = GeometryUtils.distance(cx, cy, x, y);
                if (before > 0f && after > 0f) cxt.zoom(after / before);
                turn(cx, cy, x, y);
                break;
            }
            case ROTATE:
                turn(cx, cy, x, y);
                break;
            case STRETCH_X: {
                float before = GeometryUtils.distance(cx, cy, lastX, lastY);
                float after = GeometryUtils.distance(cx, cy, x, y);
                // Gets the distance ratio of this move along the side being dragged.
                if (before > 0f && after > 0f) cxt.setScaleX(after / before);
                break;
            }
            case STRETCH_Y: {
                float before = GeometryUtils.distance(cx, cy, lastX, lastY);
                float after = GeometryUtils.distance(cx, cy, x, y);
                if (before > 0f && after > 0f) cxt.setScaleY(after / before);
                break;
            }
            case WRAP: {
                TextOverlay text = (TextOverlay) target;
                float before = GeometryUtils.distance(cx, cy, lastX, lastY);
                float after = GeometryUtils.distance(cx, cy, x, y);
                if (before > 0f && after > 0f) {
                    // Midpoint of the left edge in view coordinates, before the text is laid out
                    // again.
                    float[] left = {0f, text.getHeight() / 2f};
                    cxt.buildMatrix().mapPoints(left);
                    // The wrap width follows the distance ratio, with at least 1 px: 300 px with
                    // the finger going from 150 to 180 gives 360.
                    int width = Math.max(1, Math.round(text.getWidth() * after / before));
                    text.layoutText(width);
                    // Keeps the left edge where it was while the width changes.
                    float[] moved = {0f, text.getHeight() / 2f};
                    cxt.buildMatrix().mapPoints(moved);
                    cxt.translateX(left[0] - moved[0]);
                    cxt.translateY(left[1] - moved[1]);
                }
                break;
            }
            default:
                break;
        }
    }

    /** Turns the layer by the angle the finger moved around the centre, snapping to right angles. */
    private void turn(float cx, float cy, float x, float y) {
        // atan2 gives angles in the range -180 to 180 degrees.
        float before = (float) Math.toDegrees(Math.atan2(lastY - cy, lastX - cx));
        float after = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        float delta = after - before;
        // Crossing the ±180 line would jump, e.g. 170 to -170 gives -340; wrapping makes it 20.
        if (delta > 180f) delta -= 360f;
        if (delta < -180f) delta += 360f;
        angleSnapper.snap(target.transformState.rotation, delta, new OwnerRef(this));
    }
}
