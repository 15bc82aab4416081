/*
 * Checks FillRenderer, which turns the shape id in its ShapeStyle2 into a shape object and a
 * paint, and the bounds that shape reports for a 100x50 content rect under scale and translation.
 */
package app.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shape.CircleShape;
import shape.PathShape;
import shape.PolygonShape;
import shape.RoundRectShape;

/** Background shape behind a layer: the shape id picks the renderer; the shape grows the bounds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FillRendererTest {

    private static FillRenderer renderer(String shape) {
        ShapeStyle2 style = new ShapeStyle2();
        style.shape = shape;
        style.color = Color.RED;
        return new FillRenderer(style);
    }

    @Test
    public void shapeIdPicksTheRenderer() {
        FillRenderer fill = renderer("pol_7");
        // The id pol_7 gives a six-sided polygon; an unknown id such as star falls back to a
        // rounded rect.
        assertEquals(6, ((PolygonShape) fill.shape).sides);
        assertEquals(Color.RED, fill.paint.getColor());
        assertTrue(renderer("circle").shape instanceof CircleShape);
        assertTrue(renderer("path_1").shape instanceof PathShape);
        assertTrue(renderer("star").shape instanceof RoundRectShape);

        fill.fillStyle.shape = "circle";
        // updateShape rereads fillStyle.shape and records the id in shapeType.
        fill.updateShape();
        assertTrue(fill.shape instanceof CircleShape);
        assertEquals("circle", fill.shapeType);
    }

    @Test
    public void expandBoundsGrowsOnlyWhenTheShapeLeavesTheContent() {
        RectF content = new RectF(0, 0, 100, 50);
        FillRenderer fill = renderer("round_r");
        ShapeStyle2 style = fill.fillStyle;
        // At default scale and offset the content rect itself is returned.
        assertSame(content, fill.shape.expandBounds(content, style));

        style.scaleX = 2f;
        // Scale 2 doubles the width about its centre x=50: 200 wide gives -50 to 150, height
        // unchanged.
        assertEquals(new RectF(-50, 0, 150, 50), fill.shape.expandBounds(content, style));

        style.scaleX = 0.5f;
        style.translateY = 10f;
        // Scale 0.5 halves it to 50 wide about the centre, 25 to 75, and translateY 10 moves it to
        // 10 to 60.
        assertEquals(new RectF(25, 10, 75, 60), fill.shape.expandBounds(content, style));

        // The content rect passed in is left unchanged.
        assertEquals(content, new RectF(0, 0, 100, 50));
    }
}
