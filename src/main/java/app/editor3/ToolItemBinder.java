/*
 * Reacts to a tap in the color list for the selected text overlay, with the branch depending on
 * the tapped position. Position 1 opens a color picker and position 0 opens a color editor. Other
 * positions apply a gradient or a single color, each wrapped between createLayer and bindLayer on
 * the layer handler. Color-family positions build a bottom panel with a strip of 63 tones and
 * several seek bars. Their starting values come from a ColorState cached under the pair of the
 * tapped color and the resolver's value. Detach listeners on the panel receive the shared key, the
 * working state and a layer action taken before the edit.
 */
package app.editor3;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.eh;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.text.photoeditor.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.list.ClickAction;
import app.list.ItemClickCallback;
import app.list.ListScroller;
import app.editor.panel.ControlsBar;
import app.font.ColorPickerHelper;
import app.history.Dispatcher;
import app.action.Action;
import app.layer.TextOverlay;
import app.media.EditorSession;
import app.util.DensityUtils;

public final class ToolItemBinder implements ItemClickCallback {
    public final TimelineBinder timeline;
    public final ColorAdapter colorAdapter;
    public final ControlCache.Callback callback;
    public final LayerHandler layerHandler;
    public final View view;
    public final RecyclerView recyclerView;
    public final TimelineBinder.IndexResolver indexResolver;
    public final TimelineBinder.ItemCallback itemCallback;
    public final ControlsBar controlsBar;

    public ToolItemBinder(TimelineBinder timelineBinder, ControlsBar controlsBar, LayerHandler layerHandler, ColorAdapter colorAdapter, View view, TimelineBinder.ItemCallback itemCallback, RecyclerView recyclerView, TimelineBinder.IndexResolver indexResolver, ColorListenerHolder callback) {
        this.timeline = timelineBinder;
        this.controlsBar = controlsBar;
        this.layerHandler = layerHandler;
        this.colorAdapter = colorAdapter;
        this.view = view;
        this.itemCallback = itemCallback;
        this.recyclerView = recyclerView;
        this.indexResolver = indexResolver;
        this.callback = callback;
    }

    @Override
    public final void onItemClick(int index, ClickAction action, Object... payload) {
        this.timeline.getClass();
        ControlsBar controlsBar = this.controlsBar;
        EditorSession session = (EditorSession) controlsBar;
        TextOverlay selected = session.editor.getSelectedText();
        // Nothing is opened or applied unless a text overlay is selected.
        if (selected == null) {
            return;
        }
        LayerHandler layerHandler = this.layerHandler;
        ColorAdapter colorAdapter = this.colorAdapter;
        View view = this.view;
        TimelineBinder.ItemCallback itemCallback = this.itemCallback;
        RecyclerView recyclerView = this.recyclerView;
        // Positions 1 and 0 are fixed entries and are checked before the adapter's own position
        // tests.
        if (index == 1) {
            Action hub = layerHandler.createLayer(selected);
            // Falls back to -16777216 when the adapter has no selected color.
            int accentColor = colorAdapter.getSelectedItem() != null ? colorAdapter.getSelectedItem().intValue() : -16777216;
            ColorPickerHelper.showColorPicker(controlsBar, DensityUtils.getPanelHeight(view), accentColor, new FontItemCallback(itemCallback, selected, layerHandler, controlsBar, hub, colorAdapter, recyclerView));
            return;
        }
        if (index == 0) {
            ColorPickerHelper.openColorEditor(controlsBar, recyclerView, colorAdapter, new ValueCallback(itemCallback, selected));
            return;
        }
        // The action is taken before the gradient is applied and bound after it, so it spans the
        // whole change.
        if (!colorAdapter.isColorPosition(index)) {
            Action gradientHub = layerHandler.createLayer(selected);
            itemCallback.onUpdate(selected, colorAdapter.getGradient(index));
            layerHandler.bindLayer(controlsBar, gradientHub, selected);
            return;
        }
        // A single color follows the same pattern and also scrolls the list to the tapped
        // position.
        if (!colorAdapter.isFamilyPosition(index)) {
            Action singleHub = layerHandler.createLayer(selected);
            itemCallback.apply(selected, colorAdapter.getColor(index));
            layerHandler.bindLayer(controlsBar, singleHub, selected);
            ListScroller.scrollTo(recyclerView, index);
            return;
        }
        TimelineBinder.IndexResolver indexResolver = this.indexResolver;
        // The resolved value serves as a cache key. On a cache miss it is also treated as a color
        // whose alpha seeds the state; for example, 0x80FF0000 gives alpha 128.
        int indexValue = indexResolver.resolveIndex(selected);
        Integer rawValue = colorAdapter.getColor(index);
        int selectedColor = rawValue;
        Context ctx = recyclerView.getContext();
        int panelHeight = DensityUtils.getPanelHeight(view);
        SelectionForwarder forwarder = new SelectionForwarder(itemCallback, selected);
        ControlCache cache = this.timeline.renderer;
        cache.getClass();
        eh mop = new eh(selectedColor);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View inflatedView = inflater.inflate(R.layout.color_family_seekbars, null);
        // Width -1 is MATCH_PARENT and gravity 80 is Gravity.BOTTOM, so the panel spans the full
        // width at the bottom and is as tall as the tools view.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, panelHeight);
        params.gravity = 80;
        inflatedView.setLayoutParams(params);
        ControlCache.Controls bindings = new ControlCache.Controls();
        bindings.root = inflatedView;
        // The field names do not follow the ids: widthBar holds lightness_bar, heightBar holds
        // opacity_bar and spacingBar holds gray_shade_bar. The listeners below are attached by
        // field.
        bindings.widthBar = (EditorSeekBar) inflatedView.findViewById(R.id.lightness_bar);
        bindings.heightBar = (EditorSeekBar) inflatedView.findViewById(R.id.opacity_bar);
        bindings.spacingBar = (EditorSeekBar) inflatedView.findViewById(R.id.gray_shade_bar);
        EditorSeekBar blurBar = (EditorSeekBar) inflatedView.findViewById(R.id.blur_bar);
        bindings.valueText = (TextView) inflatedView.findViewById(R.id.txt_opacity);
        bindings.titleText = (TextView) inflatedView.findViewById(R.id.txt_gray);
        bindings.subtitleText = (TextView) inflatedView.findViewById(R.id.txt_l_light);
        TextView blurLabel = (TextView) inflatedView.findViewById(R.id.txt_blur);
        bindings.hintText = blurLabel;
        ControlCache.Callback cb = this.callback;
        // When a callback is present, the gray-shade row is replaced by a 0..100 blur bar seeded
        // from the text's shadow blur. Its label is the gen_blur string, two spaces and the value.
        if (cb != null) {
            ColorListenerHolder colorListener = (ColorListenerHolder) cb;
            ((View) bindings.spacingBar.getParent()).setVisibility(View.GONE);
            ((View) blurBar.getParent()).setVisibility(View.VISIBLE);
            blurBar.min = 0;
            blurBar.max = 100;
            blurBar.setProgress(selected.style.shadowBlurPercent);
            blurLabel.setText(colorListener.context.getString(R.string.gen_blur) + "  " + blurBar.getProgress());
            blurBar.setDelegate(new BlurSliderListener(colorListener, selected, bindings));
            // The index and blur are read before any slider moves, so the detach listener receives
            // the values from when the panel opened.
            int restoredIndex = ColorPanelController.getColorIndex(colorListener.owner, selected);
            int restoredBlur = selected.style.shadowBlurPercent;
            Dispatcher blurDispatcher = LayerHandler.textHandler.createLayer(selected);
            inflatedView.addOnAttachStateChangeListener(new ColorViewDetachListener(colorListener, bindings, restoredBlur, selected, restoredIndex, selected, blurDispatcher));
        }
        // A one-element array shared by the tone listener, the lightness listener and the cache
        // detach listener, giving them a single mutable key.
        int[] keyRef = {indexValue};
        HashMap<Pair<Integer, Integer>, ControlCache.ColorState> store = cache.cache;
        Integer keyInt = keyRef[0];
        // androidx Pair compares by its components, so an equal color and value find the stored
        // state.
        ControlCache.ColorState sourceState = store.get(new Pair<>(rawValue, keyInt));
        ControlCache.ColorState workingState;
        // A cache hit is copied field by field into a new state, so slider changes edit the copy.
        // The alpha 255 and color -1 set first are overwritten immediately.
        if (sourceState != null) {
            workingState = new ControlCache.ColorState(0);
            workingState.alpha = 255;
            workingState.color = -1;
            workingState.tag = sourceState.tag;
            workingState.index = sourceState.index;
            workingState.alpha = sourceState.alpha;
            workingState.color = sourceState.color;
        } else {
            workingState = new ControlCache.ColorState();
            workingState.alpha = Color.alpha(indexValue);
        }
        inflatedView.addOnAttachStateChangeListener(new CacheEntryDetachListener(cache, selectedColor, keyRef, workingState));
        RecyclerView toneRecycler = (RecyclerView) inflatedView.findViewById(R.id.rv_tones);
        ArrayList<Integer> tones = new ArrayList<>();
        // The tones run k(31..1) and then j(0..31), giving 31 plus 32 = 63 entries. darkCount, 31,
        // is the index where the j values start.
        for (int t = 31; t >= 1; t--) {
            tones.add(Integer.valueOf(mop.k(t, 33)));
        }
        int darkCount = tones.size();
        for (int t = 0; t < 32; t++) {
            tones.add(Integer.valueOf(mop.j(t, 33)));
        }
        int itemWidth = DensityUtils.dpToPx(12.0f);
        HighlightingAdapter toneAdapter = new HighlightingAdapter(darkCount, itemWidth, new int[0]);
        toneAdapter.setColors(tones);
        // The state's color field is used as a tone index. Outside 0..62, for example -1, the
        // selection falls back to index 31.
        int selPos = (workingState.color < 0 || workingState.color >= tones.size()) ? darkCount : workingState.color;
        toneAdapter.setSelection(selPos, true);
        toneAdapter.listener = new AlphaColorListener(toneAdapter, keyRef, forwarder, workingState, bindings);
        // Item animations are turned off for this list.
        toneRecycler.setItemAnimator(null);
        toneRecycler.setAdapter(toneAdapter);
        toneRecycler.getContext();
        // The offset for the scroll below is half the screen width minus one item and the left
        // padding; for example, 540 - 36 - 0 = 504 px on a 1080 px wide screen at density 3.
        toneRecycler.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.HORIZONTAL, false));
        // Center the selected tone horizontally
        ((LinearLayoutManager) toneRecycler.getLayoutManager()).scrollToPositionWithOffset(toneAdapter.getSelectedPosition(), ctx.getResources().getDisplayMetrics().widthPixels / 2 - itemWidth - toneRecycler.getPaddingLeft());
        // The labels show alpha, tag and index, matching the bars set up below.
        bindings.valueText.setText(String.valueOf(workingState.alpha));
        bindings.subtitleText.setText(String.valueOf(workingState.tag));
        bindings.titleText.setText(String.valueOf(workingState.index));
        // The ranges are: lightness -80..80 seeded from tag, opacity 0..255 seeded from alpha, and
        // gray shade 0..100 seeded from index.
        bindings.widthBar.min = -80;
        bindings.widthBar.max = 80;
        bindings.widthBar.setProgress(workingState.tag);
        bindings.widthBar.setDelegate(new LightnessListener(toneAdapter, workingState, bindings, keyRef, forwarder, selected));
        bindings.heightBar.min = 0;
        bindings.heightBar.max = 255;
        bindings.heightBar.setProgress(workingState.alpha);
        bindings.heightBar.setDelegate(new ColorSeekListener(bindings, workingState, selected));
        bindings.spacingBar.min = 0;
        bindings.spacingBar.max = 100;
        bindings.spacingBar.setProgress(workingState.index);
        bindings.spacingBar.setDelegate(new AlphaSeekListener(bindings, workingState, selected));
        // The panel is shown only after the bars and their listeners are set.
        session.setViewVisibility(inflatedView, true);
        // This action is taken before any slider changes. It goes to the detach listener together
        // with the original resolved value.
        Action famHub = layerHandler.createLayer(selected);
        inflatedView.addOnAttachStateChangeListener(new ViewDetachListener(inflatedView, indexValue, indexResolver, selected, layerHandler, controlsBar, famHub));
    }
}
