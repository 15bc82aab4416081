/*
 * Checks that giving an already laid-out InterpolatorView a new interpolator rebuilds its curve
 * path at once, by measuring the path's bounds in a 200 by 100 view.
 */
package com.solsavex.addtext.video;

import static org.junit.Assert.assertEquals;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterpolatorViewTest {

    @Test
    public void newInterpolatorRedrawsTheCurveOfALaidOutView() {
        InterpolatorView view = new InterpolatorView(RuntimeEnvironment.getApplication(), null);
        // The view needs a size before the interpolator is set, so the curve can be rebuilt
        // against these 200 by 100 bounds.
        view.layout(0, 0, 200, 100);

        view.setInterpolator(t -> 0.5f);

        RectF bounds = new RectF();
        view.path.computeBounds(bounds, true);
        // A curve that returns 0.5 for every input sits at half height, 50 px, while the path's
        // lowest point reaches the 100 px bottom edge.
        assertEquals(50f, bounds.top, 1e-3f);
        assertEquals(100f, bounds.bottom, 1e-3f);
        assertEquals(0f, bounds.left, 1e-3f);
        // The right edge may land up to 2 px either side of the 200 px width.
        assertEquals(200f, bounds.right, 2f);
    }
}
