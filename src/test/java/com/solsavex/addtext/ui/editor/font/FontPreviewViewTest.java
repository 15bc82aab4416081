/*
 * Lays out a FontPreviewView at 300 by 60 under the app theme and renders it twice. Before a
 * typeface is applied it draws a light grey placeholder at the centre. After applyTypeface it
 * draws the sample horizontally centred within the view. updateColor(true) then switches the paint
 * to the view's opposite colour resource.
 */
package com.solsavex.addtext.ui.editor.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.text.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A font's preview sample: a placeholder until the font arrives, then the sample fitted to the view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application.class)
public class FontPreviewViewTest {

    /**
     * Scans columns from left to right and stops each one at its first pixel that is more than
     * half opaque. It returns the first and last such columns, or -1 for both on a blank bitmap.
     */
    private static int[] inkColumns(Bitmap b) {
        int first = -1;
        int last = -1;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (Color.alpha(b.getPixel(x, y)) > 128) {
                    if (first < 0) first = x;
                    last = x;
                    break;
                }
            }
        }
        return new int[] {first, last};
    }

    @Test
    public void sampleFillsTheViewOnceTheFontArrives() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        FontPreviewView view = new FontPreviewView(context, null);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 60);

        Bitmap waiting = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(waiting));
        // 0xFFCCCCCC at the centre marks the placeholder drawn while no typeface is set.
        assertEquals(0xFFCCCCCC, waiting.getPixel(150, 30));

        view.applyTypeface(Typeface.DEFAULT_BOLD, null);
        Bitmap shown = Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        // 60 px high text is narrower than the view, so it is centred with its height filled
        int[] ink = inkColumns(shown);
        // The ink stays more than 20 px from each side, so the sample did not overflow the width.
        assertTrue(ink[0] > 20 && ink[1] < 280);
        // The midpoint of the inked columns lies within 6 px of x 150, the view's centre.
        assertEquals(150, (ink[0] + ink[1]) / 2f, 6f);

        view.updateColor(true);
        // oppositeColor holds a colour resource id, which is resolved against the themed context
        // before comparing it with the paint.
        int opposite = ContextCompat.getColor(context, view.oppositeColor);
        assertEquals(opposite, view.paint.getColor());
    }
}
