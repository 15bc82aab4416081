/*
 * Lists n float values starting at start and rising by 1, and shows each one in a text view
 * formatted with the given format string. The constructor fills the list once. onBindViewHolder
 * formats the value at a position, and onCreateViewHolder inflates the layout and attaches an
 * ItemClickListener that reports clicks on that holder.
 */
package app.editor3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.tools.ItemClickListener;

import com.text.photoeditor.R;

import java.util.ArrayList;
import java.util.Locale;

public final class FloatListAdapter extends RecyclerView.Adapter {
    public final float start;
    public final float step;
    public final String format;

    public int layoutId;
    public final ArrayList values;
    public ValueCallback2<Float> selection;

    public FloatListAdapter(float start, String format, int n) {
        values = new ArrayList<>();
        layoutId = R.layout.simple_textview;
        this.start = start;
        // The step is fixed at 1, so n = 3 from start 0.5 gives 0.5, 1.5 and 2.5.
        step = 1f;
        this.format = format;

        // values was just created and is empty, so size starts at 0 and the loop adds exactly n
        // items; an n of zero or less leaves the list empty.
        int size = values.size();
        while (size < n) {
            float item = start + size * step;
            values.add(item);
            size++;
        }
    }

    public static final class FloatItemHolder extends RecyclerView.ViewHolder {
        public FloatItemHolder(View g) {
            super(g);
        }
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The root of the inflated layout must itself be a TextView for this cast to work.
        var texter = (TextView) ((FloatItemHolder) holder).itemView;

        // Locale.US keeps the decimal separator a dot, so "%.1f" turns 1.5 into "1.5" whatever the
        // device locale is.
        String value = String.format(Locale.US, format, values.get(i));
        texter.setText(value);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup cont, int i) {
        var v = LayoutInflater.from(cont.getContext()).inflate(layoutId, cont, false);

        var h = new FloatItemHolder(v);
        v.setOnClickListener(new ItemClickListener(1, this, h));
        return h;
    }
}
