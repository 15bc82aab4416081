package transform;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * State of the centre snap guides shared by the canvas pan and the layer drag: a guide is drawn
 * while active and for 200 ms after its time.
 */
public final class SnapGuides {
    /** Vertical line through the canvas centre, for a layer snapped horizontally. */
    public static boolean leftGuideActive;
    /** Horizontal line through the canvas centre, for a layer snapped vertically. */
    public static boolean topGuideActive;
    /** Vertical line through the view centre, for the canvas snapped horizontally. */
    public static boolean centerVGuideActive;
    /** Horizontal line through the view centre, for the canvas snapped vertically. */
    public static boolean centerHGuideActive;
    public static boolean centerXSnapped;
    public static boolean centerYSnapped;
    public static long leftGuideTime;
    public static long topGuideTime;
    public static long centerVGuideTime;
    public static long centerHGuideTime;
    /**
     * Shared scratch point; its values last only until the next use overwrites them.
     */
    public static final float[] tmpPoint = new float[2];
    public static final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8 dp in pixels at the system density; at density 2.75 this is 22 px. The snap test in
     * OverlayMover uses a strict <.
     */
    public static int snapDistance = Math.round(8.0f * Resources.getSystem().getDisplayMetrics().density);

    static {
        guidePaint.setColor(Color.MAGENTA);
        // One dp wide.
        guidePaint.setStrokeWidth(Resources.getSystem().getDisplayMetrics().density);
    }

    private SnapGuides() {
    }
}
