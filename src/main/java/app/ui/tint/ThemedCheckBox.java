/*
 * A check box that can tint its button from the theme's Material colors. The tint list is built on
 * first use and cached, with one color per state in tintStates, each layered over the surface
 * color. onAttachedToWindow applies it only when the flag is on and no button tint is set, and
 * setUseMaterialThemeColors either switches it on or clears the tint.
 */
package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.text.photoeditor.R;

import com.google.android.material.color.MaterialColors;
import androidx.appcompat.widget.AppCompatCheckBox;

public final class ThemedCheckBox extends AppCompatCheckBox {

    /**
     * Row order matches the indexes of tintColors: enabled checked, enabled unchecked, disabled
     * checked, disabled unchecked; a minus sign means the state must be absent.
     */
    public static final int[][] tintStates = {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public boolean useMaterialThemeColors;
    /**
     * Built once by getMaterialThemeColorsTintList and reused afterwards.
     */
    public ColorStateList tintList;

    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            // Build the tint list from the theme's activated and surface colors.
            int[] tintColors =
                    new int[tintStates.length];

            int colorPrimary = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);

            // Checked and enabled uses the activated color at full alpha over the surface;
            // unchecked and enabled uses on-surface at 0.54.
            tintColors[0] = MaterialColors.layer(colorSurface, colorPrimary, ENABLED_CHECKED_ALPHA);
            tintColors[1] = MaterialColors.layer(colorSurface, colorOnSurface, ENABLED_ALPHA);

            final float disabledAlpha = DISABLED_ALPHA;
            // Both disabled states share on-surface at 0.38, so checked and unchecked look the
            // same when disabled.
            tintColors[2] = MaterialColors.layer(colorSurface, colorOnSurface, disabledAlpha);
            tintColors[3] = MaterialColors.layer(colorSurface, colorOnSurface, disabledAlpha);

            tintList =
                    new ColorStateList(tintStates, tintColors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A tint set elsewhere before attach is left in place.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            // No tint set yet: apply the theme colors.
            setUseMaterialThemeColors(true);
        }
    }

    private static final float ENABLED_CHECKED_ALPHA = 1F;

    private static final float ENABLED_ALPHA = 0.54F;

    private static final float DISABLED_ALPHA = 0.38F;


    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Clearing the tint does not drop the cached list, so turning the flag on again reuses
            // it.
            setButtonTintList(null);
        }
    }

}
