/*
 * A FrameLayout that feeds touches to a one-finger pan detector and a two-finger detector, both
 * held in a CommandStack. It turns their callbacks into TouchObserver calls: pans become per-move
 * deltas, and two-finger moves become incremental scale and rotation. Touches reach the detectors
 * only while an observer is set. When host is set and its snapshot is active, the view also draws
 * the snapshot bitmap and the tracker.
 */
package com.solsavex.addtext.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.gesture.CommandStack;
import app.gesture.PanGestureDetector;
import app.gesture.TwoFingerGestureDetector;
import app.util.DensityUtils;
import app.util.GeometryUtils;
import app.util.PointUtils;

public class TouchInterceptView extends FrameLayout implements TwoFingerGestureDetector.Listener, PanGestureDetector.Listener {

    public final CommandStack touchDispatcher;
    /**
     * A single-pointer pan detector with a 6 dp touch slop, added to the dispatcher before the
     * two-finger detector.
     */
    public final PanGestureDetector pinchDetector;

    public final PointF midPoint = new PointF();
    public final PointF startPoint1 = new PointF();
    public final PointF startPoint2 = new PointF();
    /**
     * Finger positions from the previous two-finger update; scale and rotation are measured
     * against them, and they are refreshed after each update.
     */
    public final PointF prevPoint1 = new PointF();
    public final PointF prevPoint2 = new PointF();
    public final PointF prevMidPoint = new PointF();
    public final PointF currPoint1 = new PointF();
    public final PointF currPoint2 = new PointF();

    public TouchObserver touchObserver;
    /**
     * Last pan position, used to turn absolute pan coordinates into deltas.
     */
    public float lastX;
    public float lastY;
    /** Set when the view is the eyedropper surface: it then draws the host's frame and ring. */
    public TouchOverlayHost host;

    public TouchInterceptView(TouchOverlayHost host, Context context) {
        // The two-argument constructor builds the detectors; host is assigned only afterwards.
        this(context, (AttributeSet) null);
        this.host = host;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TouchOverlayHost host = this.host;
        // Draws only while the snapshot is both active and present; the tracker draws inside
        // save/restore so its canvas changes stay local.
        if (host != null && host.snapshotActive && host.snapshot != null) {
            canvas.drawBitmap(host.snapshot, 0.0F, 0.0F, null);
            if (host.tracker != null) {
                int save = canvas.save();
                host.tracker.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
    }

    public TouchInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
        this.touchDispatcher = new CommandStack(0);
        pinchDetector = new PanGestureDetector(this);
        pinchDetector.touchSlop = DensityUtils.dpToPx(6.0F);
        touchDispatcher.add(pinchDetector);
        touchDispatcher.add(new TwoFingerGestureDetector(this));
    }

    @Override
    public final void onGestureBegin(float x1, float y1, float x2, float y2) {
        // Seeding the previous points with the start makes the first update measure change from
        // where the fingers went down.
        startPoint1.set(x1, y1);
        startPoint2.set(x2, y2);
        prevPoint1.set(x1, y1);
        prevPoint2.set(x2, y2);
        if (touchObserver != null)
            touchObserver.onGestureStart();
    }

    @Override
    public final void onGestureUpdate(float x1, float y1, float x2, float y2) {
        currPoint1.set(x1, y1);
        currPoint2.set(x2, y2);
        PointUtils.midpoint(currPoint1, currPoint2, midPoint);
        PointUtils.midpoint(prevPoint1, prevPoint2, prevMidPoint);
        float dist1 = GeometryUtils.distance(currPoint1, currPoint2);
        float dist2 = GeometryUtils.distance(prevPoint1, prevPoint2);
        // Ratio of the current to the previous finger distance, with the divisor held to at least
        // 1 px: fingers moving from 100 to 120 px apart give 1.2.
        float scale = dist1 / Math.max(1, dist2);

        double angle1 = Math.atan2(prevPoint1.y - prevPoint2.y, prevPoint1.x - prevPoint2.x);
        double angle2 = Math.atan2(currPoint1.y - currPoint2.y, currPoint1.x - currPoint2.x);
        // Change in the angle of the line between the fingers, in degrees; 0 to 45 gives 45. The
        // difference is not normalised, so its range is -360 to 360.
        float rotation = (float) Math.toDegrees(angle2 - angle1);

        touchObserver.onZoomRotate(scale, rotation);

        // Storing the current points as the previous ones makes scale and rotation per-update
        // increments, not totals since the gesture began.
        prevPoint1.set(currPoint1);
        prevPoint2.set(currPoint2);
    }

    @Override
    public final void onGestureEnd() {
        if (touchObserver != null)
            touchObserver.onGestureEnd();
    }

    @Override
    public final void onPanStart(float x, float y) {
        lastX = x;
        lastY = y;
        if (touchObserver != null)
            touchObserver.onGestureStart();
    }

    @Override
    public final void onPanMove(float x, float y) {
        // An unchanged position sends nothing; a move from (10,10) to (13,8) sends dx 3 and dy -2.
        if (touchObserver != null && (lastX != x || lastY != y)) {
            float dx = x - lastX;
            float dy = y - lastY;
            touchObserver.onPan(dx, dy);
        }
        lastX = x;
        lastY = y;
    }

    @Override
    public final void onPanEnd() {
        if (touchObserver != null)
            touchObserver.onGestureEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The return value still comes from FrameLayout, so the detectors observe events without
        // deciding on interception.
        if (touchObserver != null)
            touchDispatcher.dispatch(ev);

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Without a child that takes the gesture (the eyedropper's overlay has none), the intercept
     * above sees only its first event; the rest arrive here and go to the detectors as well.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchObserver == null) return super.onTouchEvent(ev);
        // DOWN is skipped because onInterceptTouchEvent already gave it to the detectors;
        // returning true keeps later events coming here.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) touchDispatcher.dispatch(ev);
        return true;
    }

    public void setTouchObserver(TouchObserver touchObserver) {
        this.touchObserver = touchObserver;
    }

    /**
     * Both gesture kinds report start and end; pans deliver deltas and two-finger moves deliver
     * per-update scale and rotation.
     */
    public interface TouchObserver {
        void onZoomRotate(float scale, float rotation);

        void onPan(float dx, float dy);

        void onGestureStart();

        void onGestureEnd();
    }
}
