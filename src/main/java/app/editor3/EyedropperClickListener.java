package app.editor3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.font.ColorPickerHelper;
import app.layer.TextOverlay;
import app.media.EditorSession;
import com.solsavex.common.CircleView;

/**
 * Eyedropper of the color tool: picks a color from the picture and applies it to the selected
 * text, or to the selected end of its gradient. The color editor records the undo step.
 */
public final class EyedropperClickListener implements View.OnClickListener {
    public final RecyclerView recycler;
    public final CircleView firstColor;
    public final CircleView secondColor;
    public final ColorListAdapter adapter;
    public final TextToolsPanel panel;

    public EyedropperClickListener(RecyclerView recycler, CircleView firstColor, CircleView secondColor, ColorListAdapter adapter, TextToolsPanel panel) {
        this.recycler = recycler;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.adapter = adapter;
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        // The text is taken at click time and captured, so every pick from this editor goes to
        // that text even if the selection changes.
        final TextOverlay text = ((EditorSession) panel.host).editor.getSelectedText();
        // With nothing selected, the colour editor is not opened.
        if (text == null) {
            return;
        }
        ColorPickerHelper.openColorEditor(panel.host, recycler, adapter, new ColorPickerHelper.ColorChangeListener() {
            @Override
            public void showColor(int color, boolean changed) {
                // Every colour shown is applied, whether or not changed is set.
                panel.applyColorChange(text, color, false, firstColor, secondColor);
            }
        });
    }
}
