/*
 * Covers OverlayController in three ways. Resizing the canvas must leave a selected bitmap layer's
 * on-screen size and origin unchanged. A Bundle that has gone through a Parcel must rebuild the
 * layers, with their text, style and transform bound to the new controller's canvas. Errors handed
 * to reportError are logged through Crashlytics only once a controller exists.
 */
package com.solsavex.addtext.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.App;
import app.crashreport.Crashlytics;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLog;
import app.galtatec.FileBackedBitmap;
import app.layer.BitmapItem;
import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import java.util.ArrayList;

import transform.DrawContext;

/** Layer list and canvas resize: a layer keeps its on-screen size and place when the canvas changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class OverlayControllerTest {

    @Test
    public void canvasResizeKeepsEachLayersOnScreenSizeAndOrigin() {
        OverlayController controller = new OverlayController();
        controller.canvasState.setSize(1000, 500);
        controller.canvasState.setViewport(500, 500);
        // ALPHA_8 keeps the 200 by 100 bitmap small, since only its dimensions matter here.
        BitmapItem item = new BitmapItem("BITMAP", new DrawContext(controller.canvasState));
        item.bitmap = new FileBackedBitmap();
        item.bitmap.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ALPHA_8);
        item.transformState.reset();
        // Adding the layer also selects it and marks the controller's state dirty.
        controller.addOverlay(item, false, 0);
        assertSame(item, controller.selected);
        assertTrue(item.selected);
        assertTrue(controller.stateDirty);

        // The layer's origin mapped through its matrix and its scaled size are recorded for
        // comparison after the resize.
        float[] before = {0, 0};
        item.transformState.getMatrix().mapPoints(before);
        float width = item.getScaledWidth();
        float height = item.getScaledHeight();

        controller.onCanvasResized(2000, 1000);
        // A canvas 2000 wide in a 500 viewport gives a scale of 500 / 2000 = 0.25. The layer's
        // size and origin below must still match their earlier values within 0.001.
        assertEquals(0.25f, controller.canvasState.scale, 1e-4);
        float[] after = {0, 0};
        item.transformState.getMatrix().mapPoints(after);
        assertEquals(width, item.getScaledWidth(), 1e-3);
        assertEquals(height, item.getScaledHeight(), 1e-3);
        assertEquals(before[0], after[0], 1e-3);
        assertEquals(before[1], after[1], 1e-3);
    }

    @Test
    public void layersComeBackAfterRecreation() {
        OverlayController controller = new OverlayController();
        controller.canvasState.setSize(800, 600);
        TextOverlay text = new TextOverlay("Hi", new DrawContext(controller.canvasState), new TextOverlayStyle());
        text.style.bold.markRange(0, 1);
        text.transformState.zoom(2f);
        ArrayList<OverlayLayer> layers = new ArrayList<>();
        layers.add(text);
        Bundle out = new Bundle();
        // These keys are the ones the restoring constructor reads back below.
        out.putParcelableArrayList("overlays", layers);
        out.putFloat("bg_width", 800);
        out.putFloat("bg_height", 600);
        out.putBoolean("stateDirty", true);
        Parcel p = Parcel.obtain();
        // Writing to a Parcel and reading a new Bundle from it forces real serialisation instead
        // of handing back the same objects.
        out.writeToParcel(p, 0);
        p.setDataPosition(0);
        Bundle in = Bundle.CREATOR.createFromParcel(p);
        // The class loader is set so the app's layer classes can be found when the Bundle is
        // unparcelled.
        in.setClassLoader(getClass().getClassLoader());
        p.recycle();

        OverlayController restored = new OverlayController(null, in);
        assertEquals(800f, restored.canvasState.width, 0f);
        assertTrue(restored.stateDirty);
        TextOverlay back = (TextOverlay) restored.overlays.get(0);
        assertEquals("Hi", back.text);
        assertTrue(back.style.bold.isRangeSet(0, 1));
        assertEquals(2f, back.transformState.scaleX, 1e-6);
        // After restoration, the layer's transform refers to the restored controller's canvasState
        // object itself.
        assertSame(restored.canvasState, back.transformState.size);
    }

    @Test
    public void errorsAreRecordedOnceTheEditorHasBuiltItsController() throws Exception {
        // reporter is static, so it is cleared first to start as if no editor had been built.
        OverlayController.reporter = null;
        RuntimeException early = new RuntimeException("before");
        // This error comes before any controller exists and is expected to leave no log.
        OverlayController.reportError(early);
        new OverlayController(null, null);
        RuntimeException failure = new RuntimeException("after");
        OverlayController.reportError(failure);

        Crashlytics crashlytics = Crashlytics.getInstance();
        // The latch is counted down by a callback handed to the Crashlytics instance. The wait
        // gives up after 10 seconds, and the assertion then fails.
        CountDownLatch done = new CountDownLatch(1);
        crashlytics.core.g.d.a(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        // Exactly one entry is expected under the Crashlytics tag, and it carries the later error.
        assertEquals(1, logs.size());
        assertSame(failure, logs.get(0).throwable);
    }
}
