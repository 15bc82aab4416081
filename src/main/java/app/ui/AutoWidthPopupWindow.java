/*
 * List popup that sizes itself to its widest row and closes after any item click. The constructor
 * registers the window as the base class's click listener. The overridden setter only stores the
 * caller's listener, so every click passes through onItemClick, which forwards it and then
 * dismisses.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

public final class AutoWidthPopupWindow extends ListPopupWindow implements AdapterView.OnItemClickListener {
    public final static int DEFAULT_WIDTH = 0;
    public final Context context;
    public AdapterView.OnItemClickListener userItemClickListener;

    public AutoWidthPopupWindow(Context context) {
        super(context, null, android.R.attr.listPopupWindowStyle, 0);
        this.context = context;
        // Must call super: the overridden setter would only store this as the user listener.
        super.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        if (userItemClickListener != null) {
            userItemClickListener.onItemClick(parent, view, position, id);
        }
        dismiss();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        // Content width is the widest measured item
        FrameLayout fl = new FrameLayout(context);
        int width = 0;
        View v = null;
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Passing the last view back as convertView lets a recycling adapter reuse one view.
            // fl only serves as the parent argument, and an empty adapter leaves the width at 0.
            v = adapter.getView(i, v, fl);
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            final int w = v.getMeasuredWidth();
            if (w > width) {
                width = w;
            }
        }
        setContentWidth(width);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        this.userItemClickListener = clickListener;
    }
}
