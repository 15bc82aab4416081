/*
 * Builds the shadow controls: two seek bars labelled X and Y, each spanning -100 to 100, a color
 * list filled from a resource array, and a remove button. Each seek bar reports through an
 * EditorSeekDelegate to its own listener, scale for the top bar and offset for the bottom bar. The
 * color list is wired through the timeline binder with a text layer handler, an order provider, a
 * font filter callback and a ColorListenerHolder. updateSeekBars maps the selected overlay's
 * stored shadow offsets back onto the two bars.
 */
package app.editor3;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;
import app.util.DensityUtils;

import com.solsavex.addtext.ui.EditorSeekBar;
import com.text.photoeditor.R;
import transform.DrawContext;

public final class ColorPanelController {
    public final EditorSeekBar bottomSeekBar;
    public final RecyclerView colorList;
    public final View root;
    public final EditorSeekBar topSeekBar;
    public final TimelineBinder controller;

    public ColorPanelController(View root, ControlsBar controls, ShadowOptions fontFilter, TimelineBinder controller) {
        this.controller = controller;
        int thumbSize = DensityUtils.dp(ColorPanelController.THUMB_SIZE);
        // The controls bar is cast to EditorSession to reach its activity, so any other
        // ControlsBar implementation throws ClassCastException here.
        Context context = ((EditorSession) controls).activity.getApplicationContext();
        this.root = root;
        topSeekBar = root.findViewById(R.id.top_seek_bar);
        bottomSeekBar = root.findViewById(R.id.bottom_seek_bar);
        topSeekBar.setThumbSize(thumbSize);
        bottomSeekBar.setThumbSize(thumbSize);
        topSeekBar.setText("X");
        bottomSeekBar.setText("Y");
        // A symmetric range gives shadow offsets in either direction a position on the bar.
        topSeekBar.min = -100;
        topSeekBar.max = 100;
        bottomSeekBar.min = -100;
        bottomSeekBar.max = 100;

        ScaleSeekListener onSeek = new ScaleSeekListener(this, controls);
        topSeekBar.setDelegate(new EditorSeekDelegate(controls, onSeek));
        OffsetSeekListener onSeek1 = new OffsetSeekListener(this, controls);
        bottomSeekBar.setDelegate(new EditorSeekDelegate(controls, onSeek1));

        colorList = root.findViewById(R.id.recycler_color);
        ColorAdapter adapter = new ColorAdapter();
        int colorRes = R.array.backgrounds;
        int[] colors = DensityUtils.loadColors(context, colorRes);
        adapter.setColors(colors);
        adapter.refresh();
        FontFilterCallback onFontFilter = new FontFilterCallback(fontFilter);
        OrderProvider provider = new OrderProvider(this);
        LayerHandler layerHandler = LayerHandler.textHandler;
        ColorListenerHolder resolver = new ColorListenerHolder(this, context, controls);
        // getClass() is called only to fail fast with a NullPointerException if no binder was
        // passed.
        controller.getClass();
        controller
                .setup(controls,
                        colorList,
                        adapter,
                        layerHandler,
                        provider,
                        new FilterCallbackAdapter(onFontFilter),
                        resolver);
        adapter.selectItem(-1, true);
        View colorRemove = root.findViewById(R.id.color_remove);
        // The remove button shares the same adapter and font filter as the list, and passes action
        // code 1 to ClickHandler.
        colorRemove.setOnClickListener(
                new ClickHandler(this, controls, fontFilter, adapter, 1)
        );
    }

    /**
     * Returns the overlay's stored shadowColor. The controller argument is only null-checked.
     * ColorViewDetachListener compares this value against the one it expects before it rebinds.
     */
    public static int getColorIndex(ColorPanelController controller, TextOverlay layer) {
        controller.getClass();
        return layer.style.shadowColor;
    }

    /**
     * Multiplies each stored offset by the layer's scale and its size scale, then truncates toward
     * zero. For example, offset X 20 with scaleX 1.5 and size.scaleX 2 gives 60. Y is negated
     * first, so a stored Y of 10 at unit scales shows as -10.
     */
    public void updateSeekBars(TextOverlay requestedLayer) {
        TextOverlayStyle properties = requestedLayer.style;
        float rX = properties.shadowOffsetX;
        DrawContext state = requestedLayer.transformState;
        float scaledX = state.scaleX * state.size.scaleX * rX;
        int xProgress = (int) scaledX;
        topSeekBar.applyProgress(xProgress, false);
        float rY = -properties.shadowOffsetY;
        float scaledY = state.scaleY * state.size.scaleY * rY;
        int yProgress = (int) scaledY;
        bottomSeekBar.applyProgress(yProgress, false);
    }

    private static final int THUMB_SIZE = 19;


    public interface Callback {
    }
}
