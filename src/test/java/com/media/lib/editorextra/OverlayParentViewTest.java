/*
 * Adds three children to an OverlayParentView, one tagged "don_t_close", and performs a click on
 * the parent. The click must remove every child except the tagged one. It must also make the
 * parent stop being clickable, after having become clickable once children were added.
 */
package com.media.lib.editorextra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OverlayParentViewTest {

    @Test
    public void aTapRemovesAllButStickyChildrenThenStopsTakingTaps() {
        OverlayParentView parent = new OverlayParentView(RuntimeEnvironment.getApplication(), null);
        View sticky = new View(parent.getContext());
        // This tag string marks the child that a tap leaves in place.
        sticky.setTag("don_t_close");
        parent.addAnimatedView(new View(parent.getContext()), false);
        parent.addAnimatedView(sticky, false);
        // Only the third child is added with true; the assertions do not depend on that flag.
        parent.addAnimatedView(new View(parent.getContext()), true);
        assertTrue(parent.isClickable());

        // performClick returns true only when a click listener is registered, so this also shows
        // the parent installs one.
        assertTrue(parent.performClick());

        assertEquals(1, parent.getChildCount());
        assertSame(sticky, parent.getChildAt(0));
        assertFalse(parent.isClickable());
    }
}
