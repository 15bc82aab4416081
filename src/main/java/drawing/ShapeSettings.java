/*
 * Runs the mask editor's shape tool: a rectangle or ellipse region, in mask-bitmap pixels, is
 * painted into the editor's overlay bitmap while it is pending, moved by one-finger pans and
 * written into the mask by a tap. init marks a shape as pending by setting anchor to the region's
 * centre; onPanStart calls it when nothing is pending. Moving, applying and outlining the shape
 * all need both anchor and region. update repaints the overlay fill and composes the editor's
 * layers, while draw adds a thin outline in view coordinates mapped through editor.mapBounds.
 */
package drawing;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.DensityUtils;

/**
 * Shape tool of the mask editor: a rectangle or ellipse (region, in mask-bitmap coordinates) is
 * previewed on the mask, dragged with one finger and applied with a tap. anchor is set while a
 * shape is placed but not yet applied.
 */
public final class ShapeSettings extends EditTool implements Parcelable {

    public enum ShapeType { RECTANGLE, ELLIPSE }

    public enum ShapeMode { ERASE, DRAW }

    public static final Creator<ShapeSettings> CREATOR = new Creator<ShapeSettings>() {
        @Override
        public ShapeSettings createFromParcel(Parcel in) {
            ShapeSettings tool = new ShapeSettings();
            // Enum ordinals are read back in the order writeToParcel wrote them, so that method
            // and this one must change together.
            tool.type = ShapeType.values()[in.readInt()];
            tool.mode = ShapeMode.values()[in.readInt()];
            tool.hardness = in.readFloat();
            // A non-zero flag byte means four region floats follow, in the order left, top, right,
            // bottom.
            if (in.readByte() != 0) {
                tool.region = new RectF(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
            }
            return tool;
        }

        @Override
        public ShapeSettings[] newArray(int size) {
            return new ShapeSettings[size];
        }
    };

    public ShapeType type = ShapeType.RECTANGLE;
    public ShapeMode mode = ShapeMode.ERASE;
    public float hardness = 0.5f;
    /** Centre of the shape being placed (bitmap coordinates), or null when none is pending. */
    public PointF anchor;
    public RectF region;
    public PaintEditor editor;
    public final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lastX;
    public float lastY;

    public ShapeSettings() {
        shapePaint.setStyle(Paint.Style.FILL);
        shapePaint.setColor(Color.WHITE);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setStrokeWidth(DensityUtils.dpToPxFloat(1.5f));
    }

    public void attach(PaintEditor editor) {
        this.editor = editor;
    }

    /** Starts placing the shape at the current region. */
    public void init() {
        if (region == null) {
            return;
        }
        anchor = new PointF(region.centerX(), region.centerY());
        update();
    }

    /** Leaves the tool: a pending shape is dropped and the mask shown unchanged. */
    public void deactivate() {
        anchor = null;
        if (editor != null && editor.overlayBitmap != null) {
            // Clearing the overlay to fully transparent removes the pending fill before the plain
            // mask is redrawn.
            editor.overlayBitmap.eraseColor(0);
            editor.drawMask();
            editor.notifyBitmapChanged();
            editor.invalidateView();
        }
    }

    /** Redraws the pending shape after a change of place, type, mode or hardness. */
    public void update() {
        if (editor == null || editor.overlayBitmap == null || region == null) {
            return;
        }
        editor.overlayBitmap.eraseColor(0);
        if (anchor != null) {
            // Softer shapes get more blur, scaled by the shape's shorter side. For example,
            // hardness 0.5 on a 200 by 100 region gives 0.5 * 100 / 4 = 12.5 pixels. Hardness 1
            // gives 0, and any blur under one pixel clears the filter, so the fill keeps hard
            // edges.
            float blur = (1.0f - hardness) * Math.min(region.width(), region.height()) / 4.0f;
            shapePaint.setMaskFilter(blur >= 1.0f ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
            if (type == ShapeType.ELLIPSE) {
                editor.overlayCanvas.drawOval(region, shapePaint);
            } else {
                editor.overlayCanvas.drawRect(region, shapePaint);
            }
        }
        editor.composeLayers();
        editor.invalidateView();
    }

    public float bitmapScale() {
        RectF bounds = editor.mapBounds();
        // Gives bitmap pixels per view pixel. A 2000-pixel-wide bitmap shown 500 pixels wide gives
        // 4. A zero-width view falls back to 1, which avoids dividing by zero.
        return bounds.width() > 0 ? editor.bitmap.getWidth() / bounds.width() : 1.0f;
    }

    @Override
    public void onPanStart(float x, float y) {
        if (editor == null || region == null) {
            return;
        }
        if (anchor == null) {
            // The first drag on a shape that is not yet pending starts placing it at the region's
            // current centre.
            init();
        }
        lastX = x;
        lastY = y;
    }

    @Override
    public void onPanMove(float x, float y) {
        if (anchor == null || region == null) {
            return;
        }
        float scale = bitmapScale();
        // Finger movement is in view pixels, so it is scaled into bitmap pixels. The anchor moves
        // by the same amount and stays the region's centre.
        float dx = (x - lastX) * scale;
        float dy = (y - lastY) * scale;
        region.offset(dx, dy);
        anchor.offset(dx, dy);
        lastX = x;
        lastY = y;
        update();
    }

    @Override
    public void onPanEnd() {
    }

    /** Applies the pending shape to the mask as one history step. */
    @Override
    public void onTap() {
        if (anchor == null || region == null || editor == null) {
            return;
        }
        update();
        Rect bounds = new Rect();
        // roundOut widens the region to whole pixels, and the result is then clipped to the
        // bitmap. A shape lying wholly outside the bitmap gives empty bounds.
        region.roundOut(bounds);
        if (!bounds.intersect(0, 0, editor.bitmap.getWidth(), editor.bitmap.getHeight())) {
            bounds.setEmpty();
        }
        // Clearing anchor ends the pending state before the mask is changed, so a later draw shows
        // no outline.
        anchor = null;
        editor.modified = true;
        editor.applyRegion(bounds, "shape");
        editor.notifyBitmapChanged();
        editor.invalidateView();
    }

    @Override
    public void draw(Canvas canvas) {
        if (anchor == null || region == null || editor == null || editor.bitmap == null) {
            return;
        }
        RectF bounds = editor.mapBounds();
        float scale = bitmapScale();
        // Reverses bitmapScale: bitmap coordinates are divided by the scale and offset by the view
        // bounds' top-left corner. With scale 4 and bounds starting at (10, 20), region.left 400
        // maps to 110.
        RectF onScreen = new RectF(bounds.left + region.left / scale, bounds.top + region.top / scale,
                bounds.left + region.right / scale, bounds.top + region.bottom / scale);
        if (type == ShapeType.ELLIPSE) {
            canvas.drawOval(onScreen, outlinePaint);
        } else {
            canvas.drawRect(onScreen, outlinePaint);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel.
        dest.writeInt(type.ordinal());
        dest.writeInt(mode.ordinal());
        dest.writeFloat(hardness);
        dest.writeByte((byte) (region != null ? 1 : 0));
        if (region != null) {
            dest.writeFloat(region.left);
            dest.writeFloat(region.top);
            dest.writeFloat(region.right);
            dest.writeFloat(region.bottom);
        }
    }
}
