/*
 * An AppCompatEditText that can be inflated from layout XML through its two-argument constructor.
 * It also declares a nested listener type.
 */
package com.solsavex.addtext.ui.editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ContextMenuAwareEditText extends AppCompatEditText {
    public interface TextContextListener {
    }

    public ContextMenuAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextContextListener(TextContextListener listener) {
    }
}
