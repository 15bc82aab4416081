/*
 * Click handler with three modes: 0 closes the colour picker panel, 1 selects an interpolator row,
 * and any other mode hides a view and redraws a texture preview. The two-view constructor always
 * picks mode 2 and takes the view to hide first.
 */
package app.font;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.editor3.InterpolatorAdapter;

import com.text.photoeditor.R;

public final class ViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object view;

    public ViewClickListener(View view, View target) {
        mode = 2;
        this.view = view;
        this.target = target;
    }

    public ViewClickListener(int mode, Object target, Object view) {
        this.mode = mode;
        this.target = target;
        this.view = view;
    }

    @Override
    public final void onClick(View actionView) {
        switch (mode) {
            case 0: {
                View editText = (EditText) target;
                if (editText != null) {
                    ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
                View root = (View) view;
                // Removing the panel detaches it, which fires ColorPickerHelper's detach handler,
                // when registered. That handler restores resize input mode and reports the final
                // colour if the picker changed. The parent check makes a repeated click do
                // nothing.
                if (root.getParent() != null) {
                    ((ViewGroup) root.getParent()).removeView(root);
                }
                break;
            }
            case 1: {
                InterpolatorAdapter adapter = (InterpolatorAdapter) target;
                adapter.getClass();
                InterpolatorAdapter.InterpolatorHolder holder = (InterpolatorAdapter.InterpolatorHolder) view;
                adapter.selectPosition(holder.getPosition(), true);
                break;
            }
            default:
                ((View) view).setVisibility(View.GONE);
                ((View) target).findViewById(R.id.texture_preview).invalidate();
                break;
        }
    }
}
