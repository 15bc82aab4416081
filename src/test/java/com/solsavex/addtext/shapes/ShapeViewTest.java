/*
 * Draws a ShapeView holding a PathShape in red on a 100 by 100 view with 10 px padding, then
 * samples the bitmap. The shape must be filled inside the padded area and leave the padding, and
 * the area below its outline, empty.
 */
package com.solsavex.addtext.shapes;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shape.PathShape;

/** The home screen's frame shape, drawn inside the view's padding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class ShapeViewTest {

    @Test
    public void drawsItsShapeInsideThePadding() {
        ShapeView view = new ShapeView(RuntimeEnvironment.getApplication(), null);
        // As MainActivity sets it up.
        view.setShape(new PathShape());
        view.setColor(Color.RED);
        view.setPadding(10, 10, 10, 10);
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));

        // The point (50, 40) lies inside both the padded box and the shape, so it carries the set
        // colour.
        assertEquals(Color.RED, out.getPixel(50, 40));
        // x 5 falls within the 10 px left padding. A value of 0 means the fresh bitmap's
        // transparent pixel was left untouched.
        assertEquals(0, out.getPixel(5, 40));
        // Below the bubble's body, right of its tail.
        assertEquals(0, out.getPixel(80, 85));
    }
}
