/*
 * With a text layer selected, a click takes a history snapshot, works out the starting color and
 * opens the picker at the panel's screen height, handing the result to a ColorPickCallback built
 * from this listener's views.
 */
package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.panel.ControlsBar;
import app.font.ColorPickerHelper;
import app.layer.TextOverlay;
import app.media.EditorSession;
import app.util.DensityUtils;
import com.solsavex.common.CircleView;
import app.history.Dispatcher;

/**
 * Opens a color picker for the selected text and hands the result to a ColorPickCallback.
 */
public final class ApplyEffectClickListener implements View.OnClickListener {
    public final TextToolsPanel presenter;
    public final CircleView colorView;
    public final CircleView shadowView;
    public final ColorListAdapter callbacks;
    public final RecyclerView recycler;


    public ApplyEffectClickListener(RecyclerView recyclerView, CircleView colorView, CircleView shadowColorView, ColorListAdapter callbacksAdapter, TextToolsPanel presenter) {

        this.presenter = presenter;
        this.colorView = colorView;
        this.shadowView = shadowColorView;
        this.callbacks = callbacksAdapter;
        this.recycler = recyclerView;

    }

    @Override
    public final void onClick(View view) {
        TextToolsPanel pres = presenter;

        ControlsBar controls = pres.controls;
        // controls must be an EditorSession; the cast fails for any other ControlsBar.
        EditorSession ses = (EditorSession) controls;
        TextOverlay overlay = ses.editor.getSelectedText();

        if (overlay != null) {


            int screenY = DensityUtils.getScreenY(pres.panelView);

            // The snapshot is taken before the picker opens and passed to the callback, so it
            // holds the state from before any color change.
            Dispatcher state = ses.history.snapshot(overlay);



            boolean isPrimary = overlay.style.hasGradient;
            // With a gradient, a selected colorView starts from gradientColors[1] and an
            // unselected one from gradientColors[0]; without a gradient the text color is used.
            final int defaultColor = isPrimary ? colorView.isSelected() ? overlay.style.gradientColors[1] : overlay.style.gradientColors[0] : TextToolsPanel.textColorOf(overlay);


            ColorPickCallback listener = new ColorPickCallback(pres, overlay, shadowView, colorView, state, callbacks, recycler);

            ColorPickerHelper.showColorPicker(controls, screenY, defaultColor, listener);


        }


    }
}
