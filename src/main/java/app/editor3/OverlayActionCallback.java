/*
 * Handles taps on a color list for text ranges. Position 0 opens a color editor, position 1 opens
 * a free color picker, and later positions either open a slider for the color already selected or
 * apply the tapped color. Plain taps send the color to the container's tap listener, which must be
 * a TextRangeController. Every tap ends by scrolling the list to the tapped position.
 */
package app.editor3;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.font.ColorPickerHelper;
import app.handlers.ColorCallback;
import app.handlers.MultiCallback;
import app.list.ItemClickCallback;
import app.list.ClickAction;
import app.list.ListScroller;
import app.media.EditorSession;
import app.util.DensityUtils;

import com.solsavex.addtext.video.TextRangeController;
import com.text.photoeditor.R;

import java.util.Objects;

public final class OverlayActionCallback implements ItemClickCallback {
    public final com.solsavex.addtext.video.EditorContainer manager;
    public final RecyclerView recycler;
    public final ColorListAdapter options;
    public final Context context;


    public OverlayActionCallback(com.solsavex.addtext.video.EditorContainer editorContainer, RecyclerView recyclerView, ColorListAdapter colorAdapter, Context context2) {

        manager = editorContainer;
        recycler = recyclerView;
        options = colorAdapter;
        context = context2;
    }

    @Override
    public final void onItemClick(int position, ClickAction item, Object... objArr) {

        com.solsavex.addtext.video.EditorContainer mgr = manager;
        ControlsBar controls = mgr.controls;

        RecyclerView rec = recycler;

        if (position == 1) {

            View textOverlay = ((EditorSession) controls).activity.findViewById(R.id.text_and_other_overlays);
            // The picker starts at -16777216, which is 0xFF000000 as an ARGB int, opaque black,
            // and is placed at the screen height of the overlay panel.
            ColorPickerHelper.showColorPicker(controls, DensityUtils.getScreenY(textOverlay), -16777216, new com.solsavex.addtext.video.ProgressListener(mgr));



        } else {

            ColorListAdapter adpt = options;

            if (position == 0) {
                ColorPickerHelper.openColorEditor(controls, rec, adpt, new MultiCallback(3, mgr));
            } else {

                // Tapping the color that is already selected opens a slider for it instead of
                // applying it again; the slider reports through a ColorCallback over tapListener,
                // which must not be null.
                if (adpt.isSelected(position)) {
                    int arg = options.getColor(position);

                    com.solsavex.addtext.video.EditorContainer.EditorCallback callback = mgr.tapListener;

                    Objects.requireNonNull(callback);

                    ColorCallback colorCallback = new ColorCallback( callback);

                    View view = ColorSliderFactory.create(arg, context, colorCallback);

                    ((EditorSession) controls).setViewVisibility(view, true);

                } else {


                    com.solsavex.addtext.video.EditorContainer.EditorCallback callback2 = mgr.tapListener;
                    // Color items begin at list position 2; the adapter's getColor takes the list
                    // position and shifts it by 2 itself.
                    int transparencyVal = adpt.getColor(position).intValue();
                    TextRangeController textRangeController = (TextRangeController) callback2;
                    // With no text selected the value is stored in pendingPosition instead of
                    // being applied.
                    if (textRangeController.selectedText == null) {
                        textRangeController.pendingPosition = transparencyVal;


                    } else {



                        textRangeController.applyPendingValue(transparencyVal);


                    }
                }
            }
        }
        // Runs on every branch, the picker and editor ones included.
        ListScroller.scrollTo(rec, position);
    }
}
