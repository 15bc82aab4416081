package com.solsavex.addtext.ui.editor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.text.photoeditor.R;

import app.util.ThemeUtils;

import k.e_2;

/**
 * A button whose compound drawables are tinted with the theme's element color.
 */
public class ThemeButton extends e_2 {

    public ThemeButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.buttonStyle);
    }

    public int themeColor = ThemeUtils.resolveThemeResourceId(
            getContext(),
            R.attr.themeElementColor
    );

    public final void applyTint(Drawable drawable) {
        // A value of zero or less means the theme attribute did not resolve, so the drawable is
        // left untinted.
        if (drawable != null && themeColor > 0) {
            int tintColor = v.b_2.b(getContext(), themeColor);
            // Mutating first keeps the tint from spreading to other users of the same drawable's
            // shared state.
            drawable.mutate();
            y.a_2.g(drawable).setTint(tintColor);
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

        // Tinting happens before the drawables are handed to the superclass.
        super.setCompoundDrawables(left, top, right, bottom);
    }

    @Override
    public final void setCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        Context  context = getContext();
        // A zero resource id means there is no drawable on that side.
        Drawable leftDrawable  = left   != 0 ? e.a_2.c(context, left)   : null;
        Drawable topDrawable   = top    != 0 ? e.a_2.c(context, top)    : null;
        Drawable rightDrawable = right  != 0 ? e.a_2.c(context, right)  : null;
        Drawable bottomDrawable= bottom != 0 ? e.a_2.c(context, bottom) : null;

        setCompoundDrawablesWithIntrinsicBounds(
                leftDrawable,
                topDrawable,
                rightDrawable,
                bottomDrawable
        );
    }
}
