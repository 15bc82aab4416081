/*
 * Reacts to a tap in a color list for a text overlay. A plain color that is already selected and
 * not transparent opens a slider panel seeded with that color, and any other plain color goes
 * through the panel's applyColorChange. A gradient entry first makes the overlay's color opaque.
 * It is then applied with its angle briefly swapped for the overlay's stored gradient degree, and
 * the angle is restored afterwards so the adapter's shared gradient keeps its own. After that, the
 * gradient controls are revealed and both swatches show its end colors.
 */
package app.editor3;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.media.EditorSession;
import app.layer.TextOverlay;
import com.solsavex.addtext.ui.EditorSeekBar;
import com.solsavex.common.CircleView;
import app.editor.panel.ControlsBar;
import app.ui.GradientFactory;

/**
 * Binds a {@link TextToolsPanel.TextValueListener} to update color and optional gradient options for a given {@link TextOverlay}.
 * */
public final class ColorBindCallback implements TextToolsPanel.TextValueListener {
    public final TextToolsPanel owner;
    public final ColorListAdapter adapter;
    public final EditorSeekBar seeker;
    public final ImageView arrow;
    public final View row;
    public final CircleView secondaryColor;
    public final CircleView primaryColor;

    public ColorBindCallback(TextToolsPanel owner,
                             ColorListAdapter adapter,
                             View row,
                             CircleView primaryColor,
                             CircleView secondaryColor,
                             EditorSeekBar seeker,
                             ImageView arrow
    ) {
        this.owner = owner;
        this.adapter = adapter;
        this.row = row;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.seeker = seeker;
        this.arrow = arrow;
    }

    @Override
    public final void onValueChanged(TextOverlay ov, int position) {
        ColorListAdapter adapter = this.adapter;
        if (adapter.isColorPosition(position)) {
            // Transparent is excluded, so tapping a selected transparent entry goes through
            // applyColorChange instead of opening a slider.
            if (adapter.isSelected(position)
                    &&
                (adapter.getColor(position) != Color.TRANSPARENT)
            ) {
                // A selected color is clicked again, show the slider container
                ControlsBar host = owner.host;
                View sliderContainer = ColorSliderFactory.create(adapter.getColor(position),
                        row.getContext(),
                        new SwatchSelectionListener(this, ov, primaryColor, secondaryColor, 1));
                ((EditorSession) host).setViewVisibility(sliderContainer, true);
            } else {
                // Otherwise update the main color option
                int position2 = adapter.getColor(position);
                // applyColorChange receives the color value read from the adapter, not the list
                // position, even though the variable is named position2.
                owner.applyColorChange(ov, position2, true, primaryColor, secondaryColor);
            }
        } else {
            // It's a gradient, apply it
            ov.ensureOpaqueColor();

            // Get gradient
            GradientFactory gradientFactory = adapter.getGradient(position);

            // Save old shadow paint color
            int oldPaint = gradientFactory.angle;

            // Set new shadow paint color
            gradientFactory.angle = ov.style.gradientDegree;

            // Apply the gradient
            ov.setGradient(gradientFactory);

            // Restore previous shadow color
            gradientFactory.angle = oldPaint;

            // Show seekbar
            if (secondaryColor.getVisibility() == View.GONE) {
                // The secondary swatch, seek bar and arrow are revealed together, and only when
                // the swatch was GONE, so repeated gradient taps leave their state alone.
                secondaryColor.setVisibility(View.VISIBLE);
                seeker.setVisibility(View.VISIBLE);
                arrow.setSelected(true);
            }

            // Updating color indicators
            primaryColor.updateFillColor(gradientFactory.startColor);
            secondaryColor.updateFillColor(gradientFactory.endColor);
        }
    }
}
