/*
 * Exercises the animation classes under Robolectric. One test sends saved AnimationSpec lists
 * through fromConfig and toConfig, one replaces an animation of the same kind, and one maps wheel
 * positions to values. The last draws a gradient wipe on a real bitmap-backed Canvas, using layers
 * added to an OverlayController with native graphics, and checks that the canvas state is left
 * unchanged.
 */
package animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.solsavex.addtext.ui.editor.OverlayController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.App;
import app.galtatec.FileBackedBitmap;
import app.layer.BitmapItem;
import app.layer.OverlayLayer;
import transform.DrawContext;

/** A layer's enter/exit animations read from and written back to its saved JSON model. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnimationControllerTest {

    @Test
    public void savedAnimationsSurviveARoundTripAndUnknownTypesAreDropped() {
        // The four arguments land in type, factor, duration and interpolationId, as the assertions
        // below check.
        AnimationSpec fade = new AnimationSpec(0, 0.2f, 500L, 3);
        AnimationSpec rotate = new AnimationSpec(8, 90f, 1200L, 1);
        AnimationSet saved = new AnimationSet();
        // Type 99 is expected to be dropped, so only the fade should remain on the enter side.
        saved.enterAnimations = new ArrayList<>(Arrays.asList(fade, new AnimationSpec(99, 1f)));
        saved.exitAnimations = new ArrayList<>(Arrays.asList(rotate));

        AnimationController controller = AnimationController.fromConfig(saved);
        AnimationSet written = controller.toConfig();

        assertEquals(1, written.enterAnimations.size());
        AnimationSpec enter = written.enterAnimations.get(0);
        assertEquals(0, enter.type);
        assertEquals(0.2f, enter.factor, 0f);
        assertEquals(500L, enter.duration);
        assertEquals(3, enter.interpolationId);
        // toConfig is expected to write a new spec object rather than return the one it was given.
        assertNotSame(fade, enter);
        AnimationSpec exit = written.exitAnimations.get(0);
        assertEquals(8, exit.type);
        assertEquals(90f, exit.factor, 0f);
        // The exit duration is expected to come from the 1200 ms rotate spec.
        assertEquals(1200L, controller.getExitDuration());
        // alpha and rotation are held per side for computeMatrix / applyAlpha
        assertTrue(controller.alphaHolders.a(AnimationDirection.ENTER) instanceof AlphaAnimation);
        assertTrue(controller.transformHolders.a(AnimationDirection.EXIT) instanceof RotateEffect);
        // No rotate animation was given for entering, so that slot should stay null.
        assertNull(controller.transformHolders.a(AnimationDirection.ENTER));
    }

    @Test
    public void addingASecondAnimationOfOneKindReplacesTheFirst() {
        AnimationController controller = new AnimationController();
        // Both specs have type 0, the same kind, so the second add is expected to replace the
        // first in the list and in the alpha holder.
        controller.addEnterAnimation(new AlphaAnimation(new AnimationSpec(0, 0f)));
        AlphaAnimation second = new AlphaAnimation(new AnimationSpec(0, 0.5f));
        controller.addEnterAnimation(second);

        assertEquals(1, controller.enterAnimations.size());
        assertTrue(controller.alphaHolders.a(AnimationDirection.ENTER) == second);
    }

    @Test
    public void wheelValuesSpanTheRangeFromItsLowerBound() {
        // a grow-in scale works on 2..20
        ScaleAnimation scale = new ScaleAnimation(new AnimationSpec(1, 3f));

        // Wheel value 0 maps to the lower bound 2, 50 to 2 + 0.5 × 18 = 11 and 100 to 20, a linear
        // spread over the range.
        assertEquals(2f, scale.toValue(0, false), 1e-4f);
        assertEquals(11f, scale.toValue(50, false), 1e-4f);
        assertEquals(20f, scale.toValue(100, false), 1e-4f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = App.class)
    public void wipeOverAnotherLayerLeavesTheCanvasAsItFoundIt() {
        OverlayController controller = new OverlayController();
        controller.canvasState.setSize(1000, 500);
        controller.canvasState.setViewport(1000, 500);
        BitmapItem item = item(controller);
        BitmapItem other = item(controller);
        // Zooming gives the animated layer a non-identity matrix, so any save or concat in draw
        // that is not undone would show in the checks below.
        item.transformState.zoom(2f);
        item.animationSet.addEnterAnimation(new GradientWipeEffect(new AnimationSpec(9, 0f)));

        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The wipe is drawn with the other layer in the list of layers it receives.
        item.animationSet.draw(canvas, item, 0L, Collections.<OverlayLayer>singletonList(other), null);

        // A new Canvas has save count 1 and an identity matrix, so these checks require every save
        // made in draw to be matched by a restore.
        assertEquals(1, canvas.getSaveCount());
        assertTrue(canvas.getMatrix().isIdentity());
    }

    private static BitmapItem item(OverlayController controller) {
        // Each layer's DrawContext takes the controller's canvasState as its canvas transform.
        BitmapItem item = new BitmapItem("BITMAP", new DrawContext(controller.canvasState));
        item.bitmap = new FileBackedBitmap();
        item.bitmap.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ALPHA_8);
        // reset clears any earlier matrix, so each layer starts at scale 1 with no rotation.
        item.transformState.reset();
        controller.addOverlay(item, false, 0);
        return item;
    }
}
