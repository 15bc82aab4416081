/*
 * Parses the shape once when the layer is built, from either form of vectorPath, and keeps the
 * result and its bounding box in final fields, so the shape of a layer never changes after
 * construction. The bounds give the layer its size, and drawing shifts the path so its box starts
 * at the origin. Drawing is a fill or outline pass chosen by the style, then an optional extra
 * outline from the style's StrokeInfo, both faded by the style's opacity. Parcels carry only the
 * path string and style after the base layer's fields; the path is parsed again on reading.
 */
package app.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.graphics.PathParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import transform.DrawContext;

/**
 * Vector layer: a shape given as SVG path data, or as an SVG file whose path elements are drawn,
 * filled or outlined with its ShapeStyle. Saved as type "VS".
 */
public final class VectorShape extends OverlayLayer {
    /**
     * Captures the double-quoted d attribute of each path tag; single-quoted attributes and other
     * SVG elements are not matched.
     */
    private static final Pattern PATH_DATA = Pattern.compile("<path[^>]*\\sd\\s*=\\s*\"([^\"]*)\"");

    public final String vectorPath;
    public ShapeStyle style;
    public final Path path;
    public final RectF pathBounds = new RectF();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VectorShape(String vectorPath, DrawContext context, ShapeStyle style) {
        super("VS", context);
        this.vectorPath = vectorPath;
        this.style = style != null ? style : new ShapeStyle();
        // Bounds are computed once here and used by getWidth, getHeight and drawContent.
        this.path = parse(vectorPath);
        path.computeBounds(pathBounds, true);
    }

    public VectorShape(Parcel in) {
        super("VS", in);
        // Read order must match writeToParcel: base fields, then the string, then the style.
        vectorPath = in.readString();
        style = in.readParcelable(ShapeStyle.class.getClassLoader());
        if (style == null) style = new ShapeStyle();
        path = parse(vectorPath);
        path.computeBounds(pathBounds, true);
    }

    public static final Parcelable.Creator<VectorShape> CREATOR = new Parcelable.Creator<VectorShape>() {
        @Override
        public VectorShape createFromParcel(Parcel in) {
            return new VectorShape(in);
        }

        @Override
        public VectorShape[] newArray(int size) {
            return new VectorShape[size];
        }
    };

    /**
     * Path data of the shape: the string itself, or the path elements of the SVG file it names.
     * Anything that cannot be read gives an empty path.
     */
    public static Path parse(String vectorPath) {
        Path result = new Path();
        // A null or empty string gives an empty path, which getWidth and getHeight still report as
        // 1 by 1.
        if (vectorPath == null || vectorPath.isEmpty()) return result;
        File file = new File(vectorPath);
        try {
            // A string naming an existing file is read as SVG; anything else is taken as path
            // data.
            if (file.isFile()) {
                String svg = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                Matcher matcher = PATH_DATA.matcher(svg);
                while (matcher.find()) {
                    Path part = PathParser.createPathFromPathData(matcher.group(1));
                    if (part != null) result.addPath(part);
                }
            } else {
                Path part = PathParser.createPathFromPathData(vectorPath);
                if (part != null) result.addPath(part);
            }
        } catch (IOException | RuntimeException e) {
            // Reset drops any parts added from earlier matches, so a failure gives an empty path
            // rather than a partial one.
            result.reset();
        }
        return result;
    }

    @Override
    public float getWidth() {
        // At least 1, so an empty or flat path still has a non-zero size.
        return Math.max(1f, pathBounds.width());
    }

    @Override
    public float getHeight() {
        return Math.max(1f, pathBounds.height());
    }

    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    @Override
    public void drawContent(Canvas canvas) {
        canvas.save();
        // Moves the bounds' top-left corner to the origin, matching the box that getWidth and
        // getHeight describe.
        canvas.translate(-pathBounds.left, -pathBounds.top);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (style.filled) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(style.strokeWidth);
        }
        paint.setColor(style.fillColor);
        // Must follow setColor, which replaces the alpha; e.g. colour alpha 128 and opacity 128
        // give 128 * 128 / 255 = 64.
        paint.setAlpha(Color.alpha(style.fillColor) * style.opacity / 255);
        canvas.drawPath(path, paint);
        StrokeInfo stroke = style.strokeStyle;
        // The second pass outlines over the first only when a positive width is set.
        if (stroke != null && stroke.width > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.width);
            paint.setColor(stroke.color);
            paint.setAlpha(Color.alpha(stroke.color) * style.opacity / 255);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public LayerData toData() {
        VectorLayerData data = new VectorLayerData();
        saveToData(data);
        data.vectorPath = vectorPath;
        data.shapeStyle = style;
        return data;
    }

    @Override
    public OverlayLayer duplicate() {
        // The copy gets the same style object, not a copy of it; lifeSpan is set apart from
        // copyTo.
        VectorShape copy = new VectorShape(vectorPath, null, style);
        copyTo(copy);
        copy.lifeSpan = lifeSpan;
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(vectorPath);
        dest.writeParcelable(style, flags);
    }
}
