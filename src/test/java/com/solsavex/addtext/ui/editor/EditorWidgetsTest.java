/*
 * Checks three widgets of the editor layout. ThemeButton tints its compound drawables under the
 * app theme but not under a plain platform theme. AwesomeTextView turns down cut and paste.
 * EditorContainerView shrinks its measured height to the window's visible frame when the offered
 * height exceeds it by more than keyboardThreshold.
 */
package com.solsavex.addtext.ui.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.text.photoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Themed widgets and the keyboard-aware container of the editor layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EditorWidgetsTest {

    /**
     * The context is wrapped in AppTheme so the theme attributes the widgets read resolve as they
     * do in the app.
     */
    private final Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Drawable that remembers the tint it was given. */
    private static final class TintProbe extends ColorDrawable {
        ColorStateList tint;

        TintProbe() {
            super(Color.WHITE);
            // setCompoundDrawables draws with the bounds already on each drawable, so every probe
            // gets a size up front.
            setBounds(0, 0, 8, 8);
        }

        @Override
        public void setTintList(ColorStateList list) {
            // The tint is recorded before delegating, so a null here means the button never called
            // setTintList.
            tint = list;
            super.setTintList(list);
        }
    }

    @Test
    public void themeButtonTintsItsCompoundDrawables() {
        ThemeButton button = new ThemeButton(ctx, null);
        TintProbe left = new TintProbe();
        button.setCompoundDrawables(left, null, null, null);
        // Under AppTheme the tint's default colour is the dark_mode_light colour resource.
        assertEquals(ContextCompat.getColor(ctx, R.color.dark_mode_light), left.tint.getDefaultColor());

        ThemeButton plain = new ThemeButton(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light), null);
        TintProbe untinted = new TintProbe();
        plain.setCompoundDrawables(untinted, null, null, null);
        assertNull(untinted.tint);
    }

    @Test
    public void awesomeTextViewRefusesCutAndPaste() {
        AwesomeTextView view = new AwesomeTextView(ctx, null);
        view.setTextIsSelectable(true);
        view.setText("hello", TextView.BufferType.EDITABLE);
        // The whole word is selected, so a working cut would have text to remove.
        android.text.Selection.setSelection((android.text.Spannable) view.getText(), 0, 5);
        assertFalse(view.onTextContextMenuItem(android.R.id.cut));
        assertFalse(view.onTextContextMenuItem(android.R.id.paste));
        // The text is unchanged, which shows that neither action ran.
        assertEquals("hello", view.getText().toString());
    }

    @Test
    public void containerFollowsTheVisibleFrameOnlyWhenItDiffersByMoreThan80dp() {
        EditorContainerView container = new EditorContainerView(ctx, null);
        Rect frame = new Rect();
        // The visible frame height Robolectric reports is read rather than assumed, so the test
        // does not depend on the emulated screen size.
        container.getWindowVisibleDisplayFrame(frame);
        int visible = frame.height();
        int exactly = View.MeasureSpec.EXACTLY;

        container.measure(View.MeasureSpec.makeMeasureSpec(300, exactly),
                View.MeasureSpec.makeMeasureSpec(visible + 400, exactly));
        container.layout(0, 0, 300, visible + 400);
        // When offered 400 px more than the visible frame, the container measures itself to the
        // visible height.
        assertEquals(visible, container.getMeasuredHeight());

        // Half the threshold over the visible height is too small a gap, so the offered height is
        // kept as it is.
        int near = visible + container.keyboardThreshold / 2;
        container.measure(View.MeasureSpec.makeMeasureSpec(300, exactly),
                View.MeasureSpec.makeMeasureSpec(near, exactly));
        container.layout(0, 0, 300, near);
        assertEquals(near, container.getMeasuredHeight());
    }
}
