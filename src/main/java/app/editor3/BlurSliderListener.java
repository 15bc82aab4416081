/*
 * Seek-bar listener that sets the shadow blur of one text overlay, turns its glow on, marks it for
 * redraw and shows the value in a label.
 */
package app.editor3;

import com.text.photoeditor.R;

import app.layer.OverlayLayer;
import app.layer.TextOverlay;
import com.solsavex.addtext.ui.DefaultSeekBarListener;

public final class BlurSliderListener extends DefaultSeekBarListener
{
    public final ColorListenerHolder owner;
    public final ControlCache.Controls label;
    public final TextOverlay page;

    public BlurSliderListener(final ColorListenerHolder owner, final TextOverlay page, final ControlCache.Controls label) {
        super();
        this.owner = owner;
        this.page = page;
        this.label = label;
    }

    @Override
    public void onValueChanged(final int n, final int n2) {
        // The local name owner here is the overlay; the owner field is used only for its context
        // when building the label.
        final TextOverlay owner = page;
        owner.style.shadowBlurPercent = n2;
        owner.setGlowEnabled(true);
        // With no cached text bitmap the whole overlay is marked dirty; otherwise only the shadow
        // is flagged for rebuild.
        if (owner.textBitmap == null) {
            owner.markDirty();
        }
        else {
            owner.shadowDirty = true;
        }
        final OverlayLayer.ChangeCallback changeListener = owner.changeListener;
        if (changeListener != null) {
            changeListener.onChanged();
        }
        // For n2 = 40 the label reads the gen_blur string, two spaces, then 40.
        label.hintText.setText(this.owner.context.getString(R.string.gen_blur) + "  " + n2);
    }
}
