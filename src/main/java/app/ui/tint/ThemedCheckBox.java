package app.ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.text.photoeditor.R;

import app.colors.ThemeColors;
import app.compat.CompatCheckBox;

/**
 * Checkbox whose button tint can be derived from the theme's activated and surface colors instead
 * of being set explicitly.
 */
public final class ThemedCheckBox extends CompatCheckBox {

    /**
     * Order matters: index i here pairs with tintColors[i] in getMaterialThemeColorsTintList, and
     * the first matching state set wins.
     */
    public static final int[][] tintStates = {
            new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    public boolean useMaterialThemeColors;
    public ColorStateList tintList;

    public ThemedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Built once and cached in tintList, so later theme changes are not picked up unless tintList
     * is cleared.
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        if (tintList == null) {
            // Build the tint list from the theme's activated and surface colors.
            int[] tintColors =
                    new int[tintStates.length];

            int colorPrimary = ThemeColors.getColor(this, R.attr.colorControlActivated);
            int colorSurface = ThemeColors.getColor(this, R.attr.colorSurface);
            int colorOnSurface = ThemeColors.getColor(this, R.attr.colorOnSurface);

            // Alpha 1 gives the activated color at full strength over the surface for an enabled,
            // checked box.
            tintColors[0] = ThemeColors.blend(ENABLED_CHECKED_ALPHA, colorSurface, colorPrimary);
            tintColors[1] = ThemeColors.blend(ENABLED_ALPHA, colorSurface, colorOnSurface);

            final float disabledAlpha = DISABLED_ALPHA;
            // Disabled states use the same color whether checked or not, so a disabled box does
            // not show its check state by tint.
            tintColors[2] = ThemeColors.blend(disabledAlpha, colorSurface, colorOnSurface);
            tintColors[3] = ThemeColors.blend(disabledAlpha, colorSurface, colorOnSurface);

            tintList =
                    new ColorStateList(tintStates, tintColors);
        }
        return tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Only fills in a tint when none is set, so an explicit button tint set before attach is
        // kept.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            // No tint set yet: apply the theme colors.
            setUseMaterialThemeColors(true);
        }
    }

    private static final float ENABLED_CHECKED_ALPHA = 1F;

    private static final float ENABLED_ALPHA = 0.54F;

    private static final float DISABLED_ALPHA = 0.38F;


    /**
     * Passing false clears the button tint entirely rather than restoring any earlier tint.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList(null);
        }
    }

}
