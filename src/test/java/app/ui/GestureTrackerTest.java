/*
 * Presses at one point and releases at another, then checks where the tracker's ring sits and what
 * colour it sampled. The sampler passed in records every pixel it is asked for. The test expects a
 * single sample, taken at the ring's centre above the finger.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GestureTrackerTest {

    @Test
    public void theRingSitsAboveTheFingerAndSamplesItsCentre() {
        final List<int[]> sampled = new ArrayList<>();
        // The sampler lambda logs each (x, y) it is asked for and always answers the same opaque
        // colour, so the assertions can follow the stored colour back to this call.
        GestureTracker tracker = new GestureTracker(null, (x, y) -> {
            sampled.add(new int[]{x, y});
            return 0xFF00FF00;
        });
        float y = 500f;

        tracker.onTouch(100f, y, MotionEvent.ACTION_DOWN);
        tracker.onTouch(300f, 900f, MotionEvent.ACTION_UP);

        assertEquals(100f, tracker.position.x, 0f);
        // The ring is lifted by radius above the touch point; with y = 500 it sits at 500 −
        // radius, while x stays at 100 even though the UP came at 300.
        assertEquals(y - GestureTracker.radius, tracker.position.y, 0f);
        assertEquals(0xFF00FF00, tracker.color);
        assertEquals(1, sampled.size());
        assertEquals((int) (y - GestureTracker.radius), sampled.get(0)[1]);
    }
}
