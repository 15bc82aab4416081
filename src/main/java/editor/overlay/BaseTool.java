package editor.overlay;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.layer.OverlayLayer;

/**
 * Base class of the overlay tools; detects double taps.
 * Subclasses implement onTouch() and draw() to handle touch events and draw overlays on canvas.
 */
public abstract class BaseTool<T extends OverlayLayer> {
    public final T target;
    // if this tool is enabled
    public boolean enabled = true;
    // whether the last touch event was handled by the tool
    public boolean changed;
    // whether a drag of the tool is under way
    public boolean dragging;
    // tracking of double taps
    public long lastTapTime;
    /**
     * Shared buffers for subclasses, reused on each call so drawing and touch handling allocate
     * nothing.
     */
    public final PointF startPoint = new PointF();
    public final PointF currentPoint = new PointF();
    public final float[] scratch = new float[2];
    public final float[] scratchOut = new float[2];
    public OverlayLayer.Marker listener;

    public BaseTool(T layer) {
        target = layer;
    }

    /**
     * Draws the tool on canvas.
     */
    public abstract void draw(Canvas canvas);

    public final void drawSelection(Canvas canvas) {
        draw(canvas);
    }

    /**
     * Processes touch events and updates `changed` accordingly.
     */
    public abstract void onTouch(MotionEvent event);

    /**
     * Checks if it's a double tap (two taps within 250 ms). If it is a double tap, call Marker.onDoubleTap().
     * @return `true` if it's a double tap; `false` otherwise.
     */
    public final boolean checkDoubleTap() {
        if (listener != null) {
            long currentTime = System.nanoTime();
            // System.nanoTime() counts nanoseconds, so 250_000_000 is 250 ms; only differences
            // between readings mean anything.
            if (currentTime - lastTapTime < 250_000_000L) {
                listener.onDoubleTap(target);
                // prevent consecutive double taps
                lastTapTime = 0L;
                return true;
            }
            // Only taps seen while a listener is set are timed; with no listener the stamp never
            // moves and false is returned.
            lastTapTime = currentTime;
        }
        return false;
    }
}
