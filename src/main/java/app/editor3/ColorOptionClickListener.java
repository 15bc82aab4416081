/*
 * Handles taps on the gradient toggle image and on the two gradient color circles for the selected
 * text overlay. Tapping the toggle either turns a solid color into a two-stop gradient, with the
 * second stop derived from the first, or collapses an existing gradient back to one solid color
 * inside a history snapshot. Tapping a circle that is not selected only moves the selection to it.
 * Tapping an already selected circle opens a color slider picker seeded from that circle's color:
 * the outline circle uses stop 0 (or the solid color) and the fill circle uses stop 1.
 */
package app.editor3;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import app.history.Dispatcher;
import app.layer.TextOverlay;
import app.layer.TextOverlayStyle;
import app.media.EditorSession;

import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.common.CircleView;
import app.ui.GradientFactory;

public final class ColorOptionClickListener implements View.OnClickListener {
    public final ImageView imageView;
    public final TextToolsPanel editor;

    public final EditorSeekBar seekBar;
    public final CircleView fillCircle;
    public final CircleView outlineCircle;

    public ColorOptionClickListener(TextToolsPanel editor, ImageView imageView, EditorSeekBar seekBar, CircleView fillCircle, CircleView outlineCircle) {
        this.editor = editor;
        this.imageView = imageView;
        this.seekBar = seekBar;
        this.fillCircle = fillCircle;
        this.outlineCircle = outlineCircle;
    }

    @Override
    public final void onClick(View v) {
        TextToolsPanel parent = this.editor;
        EditorSession manager = (EditorSession) parent.host;
        TextOverlay layer = manager.editor.getSelectedText();
        // With no selected overlay there is nothing to edit, so the toggle and circles keep their
        // current state.
        if (layer == null) return;
        TextOverlayStyle properties = layer.style;
        ImageView imageView = this.imageView;
        CircleView fillCircle = this.fillCircle;
        CircleView outlineCircle = this.outlineCircle;
        if (v == imageView) {
            if (!properties.hasGradient) {
                int color = TextToolsPanel.getColorAt(layer);
                float[] hsv = new float[3];
                Color.colorToHSV(color, hsv);
                // second gradient color: hue shifted, brightness moved by half a step
                float hue = (hsv[0] + 40) % 360.0f;
                // Hue 350 becomes (350 + 40) % 360 = 30. Brightness wraps inside 0..1: a value of
                // 0.3 becomes (0.8 * 10) % 10 / 10 = 0.8, and 0.8 becomes 13 % 10 / 10, roughly
                // 0.3.
                float brightness = (hsv[2] + 0.5f) * 10.0f % 10.0f / 10.0f;
                int newColor = Color.HSVToColor(new float[]{hue, hsv[1], brightness});
                imageView.setSelected(true);
                seekBar.setVisibility(View.VISIBLE);
                fillCircle.setVisibility(View.VISIBLE);
                fillCircle.setFillColor(newColor);
                fillCircle.setSelected(true);
                outlineCircle.setSelected(false);
                // The gradient starts at the current solid color and ends at the derived color
                // just shown in the fill circle.
                layer.setGradient(new GradientFactory(color, newColor, 270));
                layer.ensureOpaqueColor();
                return;
            }

            // Collapsing keeps the color of the selected circle: stop 1 when the fill circle is
            // selected, otherwise stop 0.
            Integer color;
            if (fillCircle.isSelected()) {
                color = properties.gradientColors[1];
            } else {
                color = properties.gradientColors[0];
            }
            // The recolor of the whole text range happens between snapshot and commit, so the
            // session history records it as one change.
            Dispatcher dispatcher = manager.history.snapshot(layer);
            layer.padding(0, layer.text.length(), color);
            dispatcher.commit(layer);
            properties.hasGradient = false;
            Paint paint = layer.textPaint;
            // Clearing hasGradient alone would leave a LinearGradient shader on the paint, which
            // would keep drawing the gradient, so the shader is removed as well.
            if (paint != null && paint.getShader() instanceof LinearGradient) {
                layer.textPaint.setShader(null);
            }
            layer.invalidateAll();
            // Back in solid mode the second circle and the seek bar are hidden, and the outline
            // circle shows the kept color.
            fillCircle.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            outlineCircle.updateFillColor(color);
            outlineCircle.setSelected(false);
            imageView.setSelected(false);
            return;
        }

        if (v == outlineCircle) {
            // The first tap only selects this circle. Only a second tap on the already selected
            // circle opens the picker.
            if (!outlineCircle.isSelected()) {
                outlineCircle.setSelected(true);
                fillCircle.setSelected(false);
                return;
            }

            // Without a gradient the picker starts from the overlay's solid color instead of stop
            // 0.
            int color = properties.hasGradient ? properties.gradientColors[0] : TextToolsPanel.getColorAt(layer);
            View picker = ColorSliderFactory.create(color, outlineCircle.getContext(), new SwatchSelectionListener(parent, layer, outlineCircle, fillCircle, 0));
            manager.setViewVisibility(picker, true);
            return;
        }

        if (v == fillCircle) {
            if (!fillCircle.isSelected()) {
                fillCircle.setSelected(true);
                outlineCircle.setSelected(false);
                return;
            }
            // The fill circle opens its picker seeded with gradient stop 1, and its result goes to
            // ColorCallback rather than the stop-0 swatch listener.
            View picker = ColorSliderFactory.create(properties.gradientColors[1], fillCircle.getContext(), new ColorCallback(parent, layer, outlineCircle, fillCircle));
            manager.setViewVisibility(picker, true);
        }
    }
}
