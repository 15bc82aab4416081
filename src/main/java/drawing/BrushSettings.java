/*
 * Paints mask strokes with a round brush that is sized on screen and converted to mask-bitmap
 * pixels. attach must give it an editor and setActive must be true before onPanStart does
 * anything. onPanStart begins a path in bitmap coordinates, and onPanMove extends it and repaints
 * the whole overlay. onPanEnd computes the pixel region the stroke touched and passes it to
 * editor.applyRegion. The settings travel in a Parcel.
 */
package drawing;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.DensityUtils;

import java.util.ArrayList;

/**
 * Brush tool of the mask editor. A stroke is drawn into the editor's overlay bitmap while the
 * finger moves and merged into the mask, with one history entry, when it ends. size, opacity and
 * hardness are fractions from 0 to 1.
 */
public final class BrushSettings extends EditTool implements Parcelable {

    public enum BrushMode { ERASE, DRAW }

    public static final Creator<BrushSettings> CREATOR = new Creator<BrushSettings>() {
        @Override
        public BrushSettings createFromParcel(Parcel in) {
            BrushSettings tool = new BrushSettings();
            // The reads must match the order in writeToParcel. The mode is stored as its ordinal,
            // so reordering BrushMode changes what a saved parcel restores to.
            tool.mode = BrushMode.values()[in.readInt()];
            tool.size = in.readFloat();
            tool.opacity = in.readFloat();
            tool.hardness = in.readFloat();
            // With no editor attached yet the scale is 1. The next onPanStart still resizes the
            // brush because updateTools also compares the stroke width.
            tool.updateTools(true);
            return tool;
        }

        @Override
        public BrushSettings[] newArray(int size) {
            return new BrushSettings[size];
        }
    };

    public BrushMode mode = BrushMode.ERASE;
    public float size = 0.5f;
    public float opacity = 1.0f;
    public float hardness = 0.5f;
    /** Paths (bitmap coordinates) of the stroke in progress; empty between strokes. */
    public final ArrayList<Path> strokes = new ArrayList<>();
    public PaintEditor editor;
    public boolean active;
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Finger position in view coordinates while a stroke is drawn, or null. */
    public PointF cursor;
    /**
     * Last finger point in bitmap coordinates, used as the control point of the next curve.
     */
    public float lastX;
    public float lastY;

    public BrushSettings() {
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeCap(Paint.Cap.ROUND);
        brushPaint.setStrokeJoin(Paint.Join.ROUND);
        brushPaint.setColor(Color.WHITE);
        cursorPaint.setStyle(Paint.Style.STROKE);
        cursorPaint.setColor(Color.WHITE);
        cursorPaint.setStrokeWidth(DensityUtils.dpToPxFloat(1.5f));
    }

    public void attach(PaintEditor editor) {
        this.editor = editor;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Brush diameter on screen. */
    public float viewDiameter() {
        // Goes from 4dp at size 0 to 64dp at size 1, so size 0.5 gives 34dp.
        return DensityUtils.dpToPxFloat(4.0f) + size * DensityUtils.dpToPxFloat(60.0f);
    }

    /** Screen pixels to mask-bitmap pixels. */
    public float bitmapScale() {
        // Bitmap width divided by its on-screen width. For example, a 2000 px bitmap shown 500 px
        // wide gives 4. The result is 1 without an editor, a bitmap or a positive width.
        if (editor == null || editor.bitmap == null) {
            return 1.0f;
        }
        RectF bounds = editor.mapBounds();
        return bounds.width() > 0 ? editor.bitmap.getWidth() / bounds.width() : 1.0f;
    }

    /**
     * Rebuilds the brush paint from size, opacity and hardness; sizeChanged is set when size or
     * hardness changed, which changes the stroke width and its soft edge.
     */
    public void updateTools(boolean sizeChanged) {
        // At least one bitmap pixel wide. Opacity is clamped before the alpha is computed, so 0.5
        // gives round(127.5) = 128.
        float width = Math.max(1.0f, viewDiameter() * bitmapScale());
        brushPaint.setAlpha(Math.round(255 * Math.max(0.0f, Math.min(1.0f, opacity))));
        // The width is compared too, so a zoom change since the last stroke resizes the brush.
        if (sizeChanged || brushPaint.getStrokeWidth() != width) {
            brushPaint.setStrokeWidth(width);
            // The soft edge is (1 - hardness) of half the width. For example, width 40 and
            // hardness 0.5 give a blur of 10, and a blur under 1 pixel uses no filter.
            float blur = (1.0f - hardness) * width / 2.0f;
            brushPaint.setMaskFilter(blur >= 1.0f ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        }
    }

    /**
     * Offsets from the shown picture's top-left and scales both axes by the width-based factor.
     */
    public PointF toBitmap(float x, float y) {
        RectF bounds = editor.mapBounds();
        float scale = bitmapScale();
        return new PointF((x - bounds.left) * scale, (y - bounds.top) * scale);
    }

    /**
     * The overlay is cleared and each path redrawn in one call, so a translucent stroke keeps one
     * opacity where it crosses itself.
     */
    public void redrawOverlay() {
        editor.overlayBitmap.eraseColor(0);
        for (Path path : strokes) {
            editor.overlayCanvas.drawPath(path, brushPaint);
        }
        editor.composeLayers();
        editor.invalidateView();
    }

    @Override
    public void onPanStart(float x, float y) {
        if (!active || editor == null || editor.overlayCanvas == null) {
            return;
        }
        // false still picks up a new zoom through the width check.
        updateTools(false);
        PointF p = toBitmap(x, y);
        Path path = new Path();
        path.moveTo(p.x, p.y);
        // A zero-length segment so a touch without movement still leaves a dot.
        path.lineTo(p.x + 0.1f, p.y);
        // One path per stroke; any earlier path is dropped.
        strokes.clear();
        strokes.add(path);
        lastX = p.x;
        lastY = p.y;
        cursor = new PointF(x, y);
        redrawOverlay();
    }

    @Override
    public void onPanMove(float x, float y) {
        if (strokes.isEmpty()) {
            return;
        }
        PointF p = toBitmap(x, y);
        Path path = strokes.get(strokes.size() - 1);
        // The last point is the control point and the midpoint is the end, which smooths the line.
        // The path trails the finger by half a step; for example, (0,0) then (10,0) ends at (5,0).
        path.quadTo(lastX, lastY, (p.x + lastX) / 2.0f, (p.y + lastY) / 2.0f);
        lastX = p.x;
        lastY = p.y;
        // cursor is set whenever strokes is non-empty, because onPanStart sets both.
        cursor.set(x, y);
        redrawOverlay();
    }

    @Override
    public void onPanEnd() {
        if (strokes.isEmpty()) {
            return;
        }
        // Unioned point by point: RectF.union(RectF) skips the zero-height box of a straight stroke.
        RectF box = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        RectF pathBox = new RectF();
        for (Path path : strokes) {
            path.computeBounds(pathBox, true);
            box.union(pathBox.left, pathBox.top);
            box.union(pathBox.right, pathBox.bottom);
        }
        // Padding by the full stroke width covers half the width for the round cap plus a blur of
        // up to half the width.
        float pad = brushPaint.getStrokeWidth();
        Rect region = new Rect((int) Math.floor(box.left - pad), (int) Math.floor(box.top - pad),
                (int) Math.ceil(box.right + pad), (int) Math.ceil(box.bottom + pad));
        Bitmap bitmap = editor.bitmap;
        // A stroke lying wholly off the bitmap gives an empty region.
        if (!region.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            region.setEmpty();
        }
        // Cleared so later moves are ignored until the next onPanStart.
        strokes.clear();
        cursor = null;
        editor.modified = true;
        editor.applyRegion(region, "brush");
        editor.invalidateView();
    }

    @Override
    public void onTap() {
    }

    @Override
    public void draw(Canvas canvas) {
        // The brush outline at its on-screen size, in view coordinates, shown only during a
        // stroke.
        PointF c = cursor;
        if (c != null) {
            canvas.drawCircle(c.x, c.y, viewDiameter() / 2.0f, cursorPaint);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode.ordinal());
        dest.writeFloat(size);
        dest.writeFloat(opacity);
        dest.writeFloat(hardness);
    }
}
