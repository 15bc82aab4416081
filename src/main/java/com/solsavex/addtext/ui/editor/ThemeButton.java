/*
 * Button whose compound drawables are tinted with the color that the theme attribute
 * themeElementColor resolves to. Both ways of setting compound drawables end in
 * setCompoundDrawables, which tints each drawable before handing them to the superclass.
 */
package com.solsavex.addtext.ui.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.text.photoeditor.R;

import app.util.ThemeUtils;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ThemeButton extends AppCompatButton {

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.buttonStyle);
    }

    /**
     * Used as a color resource id. Zero or less means nothing was resolved, and drawables are then
     * left untinted.
     */
    public int themeColor = ThemeUtils.resolveThemeResourceId(
            getContext(),
            R.attr.themeElementColor
    );

    public final void applyTint(Drawable drawable) {
        if (drawable != null && themeColor > 0) {
            int tintColor = ContextCompat.getColor(getContext(), themeColor);
            // mutate gives this drawable its own state, so the tint doesn't spread to other
            // drawables loaded from the same resource.
            drawable.mutate();
            DrawableCompat.wrap(drawable).setTint(tintColor);
        }
    }

    @Override
    public final void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // May run from the super constructor before the field is initialised
        if (themeColor <= 0) {
            themeColor = ThemeUtils.resolveThemeResourceId(
                    getContext(),
                    R.attr.themeElementColor
            );
        }
        applyTint(left);
        applyTint(top);
        applyTint(right);
        applyTint(bottom);

        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public final void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        Context  context = getContext();
        // A resource id of 0 means there is no drawable on that side.
        Drawable leftDrawable  = left   != 0 ? AppCompatResources.getDrawable(context, left)   : null;
        Drawable topDrawable   = top    != 0 ? AppCompatResources.getDrawable(context, top)    : null;
        Drawable rightDrawable = right  != 0 ? AppCompatResources.getDrawable(context, right)  : null;
        Drawable bottomDrawable= bottom != 0 ? AppCompatResources.getDrawable(context, bottom) : null;

        // The Drawable overload sets intrinsic bounds and then calls setCompoundDrawables, where
        // the tint is applied.
        setCompoundDrawablesWithIntrinsicBounds(
                leftDrawable,
                topDrawable,
                rightDrawable,
                bottomDrawable
        );
    }
}
