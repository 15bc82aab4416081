/*
 * Holds a layer's background fill as a style, an anti-aliased fill paint and a shape renderer
 * picked from the style's shape id. updateShape records that id in shapeType, so callers can
 * compare it with a new style's shape and rebuild the renderer only when the shape changes.
 */
package app.layer;

import android.graphics.Paint;
import android.text.TextUtils;

import shape.BorderRenderer;
import shape.CircleShape;
import shape.PathShape;
import shape.PolygonShape;
import shape.RoundRectShape;

// Draws the background shape of a layer.
public final class FillRenderer {
    public ShapeStyle2 fillStyle;

    public String shapeType;
    public final Paint paint;
    //From fill model
    public BorderRenderer shape;

    public FillRenderer(ShapeStyle2 option) {
        this.fillStyle = option;

        // Bitmap filtering smooths any bitmaps that are drawn scaled with this paint.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        updateShape();
        //Fill the model with current attributes
        this.fillStyle = option;
        if (!TextUtils.equals(option.shape, shapeType)) {
            updateShape();
        }
        paint.setColor(option.color);
        shape.invalidate();
    }

    public final void updateShape() {
        String shapeId = fillStyle.shape;
        shapeType = shapeId;

        BorderRenderer instance;
        // A null or empty id falls back to a rounded rectangle, as does any id the switch does not
        // list.
        if (TextUtils.isEmpty(shapeId)) {
            instance = new RoundRectShape();
        } else {
            switch (shapeId) {
                case "circle":
                    instance = new CircleShape();
                    break;
                case "path_1":
                    instance = new PathShape();
                    break;
                case "pol_3":
                    instance = new PolygonShape(3);
                    break;
                case "pol_5":
                    instance = new PolygonShape(5);
                    break;
                case "pol_7":
                    instance = new PolygonShape(6);
                    break;
                case "round_r":
                    instance = new RoundRectShape();
                    break;
                default:
                    instance = new RoundRectShape();
                    break;
            }
        }
        // Replaces any previous shape; callers set the paint color and then invalidate it.
        shape = instance;
    }
}
