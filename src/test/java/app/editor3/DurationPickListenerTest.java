/*
 * Fills start and end arrays through the picker callbacks. It checks that DurationPickListener
 * turns them into a LifeSpan in milliseconds, or does not call back when the end comes before the
 * start.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.SecondsCallback;
import app.common.TenthsCallback;
import app.layer.LifeSpan;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DurationPickListenerTest {

    @Test
    public void pickedPartsBecomeTheOverlaysTimeSpan() {
        // SecondsCallback writes into the slot given as its first argument; TenthsCallback writes
        // tenths of a second.
        int[] start = new int[4];
        int[] end = new int[4];
        new SecondsCallback(2, start).accept(2);
        new TenthsCallback(start).accept(5);
        new SecondsCallback(0, end).accept(1);
        new SecondsCallback(1, end).accept(1);
        LifeSpan[] picked = {null};

        new DurationPickListener(start, end, v -> picked[0] = (LifeSpan) v).onClick(null, 0);
        // Start is 2 s plus 5 tenths, which gives 2500 ms. End puts 1 in slot 0 and 1 in slot 1,
        // giving 3600000 + 60000 = 3660000 ms, one hour and one minute.
        assertEquals(2500, picked[0].start);
        assertEquals(3660000, picked[0].end);

        picked[0] = null;
        // Swapping the arrays puts the end before the start, and the callback is never reached.
        new DurationPickListener(end, start, v -> picked[0] = (LifeSpan) v).onClick(null, 0);
        assertNull(picked[0]);
    }
}
