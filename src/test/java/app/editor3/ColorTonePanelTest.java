/*
 * Covers two parts of the colour tone panel. The first is the horizontal strip of tone swatches
 * built by ColorSliderFactory.create, with selection and the picked value on tap. The second is
 * CacheEntryDetachListener, which stores a ColorState in a ControlCache when its view leaves the
 * window.
 */
package app.editor3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorTonePanelTest {

    @Test
    public void toneStripRunsDarkToLightAndATapHandsOnTheTone() {
        // Alpha 0x80 over RGB 0x336699. The expected tones below keep alpha 0x80 and change only
        // the colour channels.
        int color = 0x80336699;
        int[] picked = {0};
        View panel = ColorSliderFactory.create(color, RuntimeEnvironment.getApplication(), v -> picked[0] = v);
        LinearLayout row = (LinearLayout) ((HorizontalScrollView) panel).getChildAt(0);
        // There are 63 swatches, and the middle one at index 31 starts selected as the original
        // colour.
        assertEquals(63, row.getChildCount());
        assertTrue(row.getChildAt(31).isSelected());

        // Clicking the middle swatch hands back the colour unchanged.
        row.getChildAt(31).performClick();
        assertEquals(color, picked[0]);
        row.getChildAt(0).performClick();
        // Darkest tone at index 0: channels 0x33, 0x66, 0x99 become 0x03, 0x06, 0x09, while alpha
        // stays 0x80.
        assertEquals(0x80030609, picked[0]);
        // Selection moves to the tapped swatch and leaves the middle one.
        assertTrue(row.getChildAt(0).isSelected());
        assertFalse(row.getChildAt(31).isSelected());
        row.getChildAt(62).performClick();
        // The lightest tone sits at the far end, index 62: 0xF3, 0xF6, 0xF9 under the same alpha.
        assertEquals(0x80F3F6F9, picked[0]);
    }

    @Test
    public void panelStateIsCachedOnceUnderTheValueAtDetachTime() {
        ControlCache cache = new ControlCache();
        // The map is given explicitly so the stored entries can be counted.
        cache.cache = new HashMap<>();
        // Held in a one-element array so the listener reads the value current at detach time, not
        // the value it was built with.
        int[] value = {1};
        ControlCache.ColorState state = new ControlCache.ColorState();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        View tones = new View(activity);
        root.addView(tones);
        tones.addOnAttachStateChangeListener(new CacheEntryDetachListener(cache, 7, value, state));

        // Changed before the first detach, so the entry is keyed by (7, 4) rather than the initial
        // 1.
        value[0] = 4;
        root.removeView(tones);
        assertEquals(1, cache.cache.size());
        assertSame(state, cache.cache.get(new Pair<>(7, 4)));

        // A second attach and detach under the new value 9 adds no further entry, so the cache
        // still holds one.
        value[0] = 9;
        root.addView(tones);
        ((ViewGroup) tones.getParent()).removeView(tones);
        assertEquals(1, cache.cache.size());
    }
}
