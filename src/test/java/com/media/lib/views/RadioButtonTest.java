/*
 * Renders the package's own RadioButton (there is no android.widget import here) at fixed
 * animation progress values into a 40 by 40 bitmap and samples pixels. At 0 it is a grey ring with
 * a transparent hole and transparent corners, and at 0.5 a solid grey centre. It then blends
 * toward red, reaching pure red at 1.
 */
package com.media.lib.views;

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

/** The animated radio dot: a ring in the background colour closes, then turns the checked colour. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class RadioButtonTest {

    /**
     * Each call draws onto a fresh, fully transparent bitmap, so an alpha of 0 means the button
     * painted nothing at that pixel.
     */
    private static Bitmap draw(RadioButton button, float progress) {
        button.setProgress(progress);
        Bitmap out = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(out));
        return out;
    }

    @Test
    public void ringClosesIntoADiscThatTurnsTheCheckedColour() {
        RadioButton button = new RadioButton(RuntimeEnvironment.getApplication(), null);
        button.setBackgroundColor(Color.GRAY);
        button.setCheckedColor(Color.RED);
        button.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 40, 40);

        Bitmap unchecked = draw(button, 0f);
        assertEquals(Color.GRAY, unchecked.getPixel(20, 1));
        assertEquals(0, Color.alpha(unchecked.getPixel(20, 20)));
        // The corner lies outside the circle, so the ring is round rather than filling the square.
        assertEquals(0, Color.alpha(unchecked.getPixel(0, 0)));

        assertEquals(Color.GRAY, draw(button, 0.5f).getPixel(20, 20));
        int half = draw(button, 0.75f).getPixel(20, 20);
        // Color.GRAY has red 136, so halfway to red's 255 gives 195 with integer division,
        // allowing 1 unit of tolerance. Progress 0.75 is expected to sit at the midpoint of the
        // blend.
        assertEquals((Color.red(Color.GRAY) + 255) / 2, Color.red(half), 1);
        assertEquals(Color.RED, draw(button, 1f).getPixel(20, 20));
    }
}
