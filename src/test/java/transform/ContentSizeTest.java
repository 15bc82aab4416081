package transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Canvas transform: the content canvas is fitted and centred into the view; pan and zoom drop on reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentSizeTest {

    @Test
    public void canvasIsFittedAndCentredInTheView() {
        ContentSize size = new ContentSize();
        int[] changes = {0};
        size.listeners.add(new ContentSize.ToolListener() {
            @Override public void onStateChanged() { changes[0]++; }
        });
        size.setSize(200, 100);
        assertTrue(size.isLocked());
        assertTrue(size.isIdentity());
        size.setViewport(400, 400);

        assertEquals(2f, size.scale, 1e-4);
        assertEquals(0f, size.offsetX, 1e-4);
        assertEquals(100f, size.offsetY, 1e-4);
        float[] centre = new float[2];
        GuideMath.mapCenter(size, centre);
        assertEquals(200f, centre[0], 1e-4);
        assertEquals(200f, centre[1], 1e-4);
        assertEquals(2, changes[0]);

        size.matrix.postScale(3f, 3f);
        size.matrix.postTranslate(-50f, 7f);
        size.refresh();
        assertEquals(6f, size.scale, 1e-4);
        size.clear();
        assertEquals(2f, size.scaleX, 1e-4);
        assertEquals(100f, size.offsetY, 1e-4);
        assertEquals(200f, size.bgWidth, 0f);
    }
}
