/*
 * A text view that refuses the context menu's cut and paste actions and otherwise behaves as
 * AppCompatTextView. Its attach, detach and selection callbacks pass straight through to the base
 * class.
 */
package com.solsavex.addtext.ui.editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AwesomeTextView extends AppCompatTextView {
    public interface TextSelectionListener {
    }

    public AwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onTextContextMenuItem(int id) {
        // Returning false reports these two items as unhandled, so cut and paste never reach the
        // base view. Copy, select-all and any other item still go through super.
        if (id == android.R.id.cut || id == android.R.id.paste) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }

    public void setTextSelectionListener(TextSelectionListener listener) {
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }
}
