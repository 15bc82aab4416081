/*
 * Keeps a set of wheels, a seek bar and a colour preset list in step with an overlay's fill style.
 * refreshFromClip reads the style from the overlay's fill renderer and sets the radius, scale,
 * offset and rotation controls and the selected colour; without a style, it zeroes the controls
 * and clears the colour selection. getParams returns that style, or posts a task to the root view
 * and returns a new ShapeStyle2 when none exists. The three lastRot fields record the values last
 * written to xWheel, zWheel and alphaWheel.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.layer.FillRenderer;
import app.layer.OverlayLayer;
import app.layer.ShapeStyle2;
import app.util.ColorUtils;
import app.video.events.DispatchTask;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.addtext.wheel.WheelView;
import androidx.core.util.Pair;

import java.util.ArrayList;

public final class ToolPanelController {
    public float lastRotX;
    public float lastRotY;
    public float lastRotZ;
    public WheelView alphaWheel;
    public WheelView angleWheel;
    public ControlsBar editorContext;
    public RecyclerView presetList;
    public TimelineBinder presetState;
    public View rootView;
    public WheelView skewWheel;
    public EditorSeekBar seekBar;
    public WheelView xWheel;
    public WheelView yWheel;
    public WheelView zWheel;

    public static ShapeStyle2 getParams(final ToolPanelController controller, final OverlayLayer overlayLayer) {
        // getClass() throws NullPointerException when controller is null, before the overlay is
        // read.
        controller.getClass();
        FillRenderer fillRenderer = overlayLayer.fillRenderer;
        if (fillRenderer != null) {
            return fillRenderer.fillStyle;
        }
        // Without a fill renderer, a DispatchTask of kind 2 is posted to run later on the root
        // view's thread, and a new ShapeStyle2 is returned at once.
        controller.rootView.post(new DispatchTask(2, controller, overlayLayer));
        return new ShapeStyle2();
    }

    public static void bindWheel(ControlsBar controlsBar, WheelView wheelView, WheelView.WheelListenerAdapter adapter, LayerHandler target) {
        // The wheel's listener becomes a WheelGestureListener that wraps the controls bar, the
        // target and the adapter.
        wheelView.setListener(new WheelGestureListener(controlsBar, target, adapter));
    }

    public final void refreshFromClip(OverlayLayer overlayLayer) {
        ShapeStyle2 shapeStyle2;
        FillRenderer fillRenderer = overlayLayer.fillRenderer;
        if (fillRenderer != null) {
            shapeStyle2 = fillRenderer.fillStyle;
        } else {
            shapeStyle2 = null;
        }
        TimelineBinder timelineBinder = this.presetState;
        if (shapeStyle2 != null) {
            // The radius is truncated to an int for the seek bar; e.g. 12.9 shows as 12.
            this.seekBar.applyProgress((int) shapeStyle2.radius, false);
            float scaleX = shapeStyle2.scaleX;
            float scaleY = shapeStyle2.scaleY;
            // Uniform scale is shown on the size wheel alone; non-uniform scale uses the scale_x and
            // scale_y wheels. For example, a scale of 1.25 shows as 25.
            if (scaleX == scaleY) {
                this.xWheel.setProgress((scaleX - 1.0f) * 100.0f);
                this.zWheel.setProgress(0.0f);
                this.alphaWheel.setProgress(0.0f);
                this.lastRotX = (scaleX - 1.0f) * 100.0f;
                this.lastRotY = 0.0f;
                this.lastRotZ = 0.0f;
            } else {
                // E.g. scaleX 1.5 and scaleY 0.8 show 50 on zWheel and -20 on alphaWheel, with
                // xWheel at 0.
                this.xWheel.setProgress(0.0f);
                this.zWheel.setProgress((scaleX - 1.0f) * 100.0f);
                this.alphaWheel.setProgress((scaleY - 1.0f) * 100.0f);
                this.lastRotX = 0.0f;
                this.lastRotY = (scaleX - 1.0f) * 100.0f;
                this.lastRotZ = (shapeStyle2.scaleY - 1.0f) * 100.0f;
            }
            // Offsets are shown as a percentage of the overlay's size; e.g. translateX 30 on an
            // overlay 300 wide gives 10.
            this.skewWheel.setProgress((shapeStyle2.translateX * 100.0f) / overlayLayer.getWidth());
            this.yWheel.setProgress((shapeStyle2.translateY * 100.0f) / overlayLayer.getHeight());
            this.angleWheel.setProgress(shapeStyle2.rotation);
            RecyclerView recyclerView = this.presetList;
            int color = shapeStyle2.color;
            timelineBinder.getClass();
            // A colour is matched only when the list uses a ColorAdapter; any other adapter leaves
            // the selection as it is.
            if (recyclerView.getAdapter() instanceof ColorAdapter) {
                // Presets are compared with the stripAlpha value of the colour, while the cache
                // key pairs each preset with the full colour.
                int stripAlpha = ColorUtils.stripAlpha(color);
                ColorAdapter painterAdapter = (ColorAdapter) recyclerView.getAdapter();
                Integer num = null;
                // first preset equal to the opaque colour or cached as a shade of it
                for (Integer num2 : painterAdapter.items) {
                    if (num2.intValue() != stripAlpha) {
                        Pair pair = new Pair<>(num2, color);
                        if (!timelineBinder.renderer.cache.containsKey(pair)) {
                            continue;
                        }
                    }
                    num = num2;
                    break;
                }
                // A matching preset is selected at its adapter index and scrolled into view.
                if (num != null) {
                    int indexOfItem = painterAdapter.indexOfItem(num);
                    painterAdapter.selectItem(indexOfItem, false);
                    recyclerView.scrollToPosition(indexOfItem);
                    return;
                }
                // With no match, stripAlpha is inserted at item index 0, which is adapter position
                // 2, so that new entry is the one selected and scrolled to.
                painterAdapter.selectItem(2, false);
                painterAdapter.items.add(0, Integer.valueOf(stripAlpha));
                painterAdapter.notifyItemInserted(2);
                recyclerView.scrollToPosition(2);
                return;
            }
            return;
        }
        // With no fill style, the recorded scale values and every control are reset to 0, and any
        // colour selection is cleared.
        this.lastRotZ = 0.0f;
        this.lastRotY = 0.0f;
        this.lastRotX = 0.0f;
        this.seekBar.applyProgress(0, false);
        this.xWheel.setProgress(0.0f);
        this.yWheel.setProgress(0.0f);
        this.zWheel.setProgress(0.0f);
        this.skewWheel.setProgress(0.0f);
        this.alphaWheel.setProgress(0.0f);
        this.angleWheel.setProgress(0.0f);
        RecyclerView recyclerView2 = this.presetList;
        timelineBinder.getClass();
        if (recyclerView2.getAdapter() instanceof ColorAdapter) {
            ColorAdapter painterAdapter2 = (ColorAdapter) recyclerView2.getAdapter();
            painterAdapter2.clearSelection();
        }
    }
}
