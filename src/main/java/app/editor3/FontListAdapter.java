/*
 * Recycler adapter for font results whose items are (File, Typeface) pairs. Each row shows a
 * checkbox tied to the adapter's selection, a preview of sampleText in that font, and the file
 * name. Row clicks toggle the selection through ItemClickListener mode 0, and checkbox changes go
 * through FontCheckedListener.
 */
package app.editor3;

import android.graphics.Typeface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.l8_2;
import com.solsavex.addtext.ui.editor.font.FontPreviewTextView;
import com.text.photoeditor.R;

import java.io.File;
import app.list.BaseListAdapter;


public final class FontListAdapter extends BaseListAdapter
{
    /**
     * Read at bind time, so a change shows only on rows bound after it.
     */
    public String sampleText;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final FontViewHolder fontViewHolder = (FontViewHolder)viewHolder;
        // The old listener is removed first so that setChecked on a recycled holder does not fire
        // a listener built for its previous row.
        fontViewHolder.checkBox.setOnCheckedChangeListener(null);
        final CompoundButton checkBox = fontViewHolder.checkBox;
        checkBox.setChecked(this.isSelected(n));
        checkBox.setOnCheckedChangeListener(new FontCheckedListener(this, fontViewHolder));
        // Items must be a Pair with a Typeface second and a File first, or the casts throw.
        fontViewHolder.previewText.applyTypeface((Typeface)((Pair) this.getItem(n)).second, this.sampleText);
        fontViewHolder.nameText.setText((CharSequence)((File)((Pair) this.getItem(n)).first).getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        final View e = l8_2.e(viewGroup, R.layout.font_result_item, viewGroup, false);
        final FontViewHolder fontViewHolder = new FontViewHolder(e);
        // The view lookups are done once here and kept on the holder, so binding needs no
        // findViewById.
        i = R.id.font_checkbox;
        fontViewHolder.checkBox = (CheckBox)e.findViewById(i);
        i = R.id.font_textview;
        fontViewHolder.previewText = (FontPreviewTextView)e.findViewById(i);
        i = R.id.font_textview_small;
        fontViewHolder.nameText = (TextView)e.findViewById(i);
        // Mode 0 reads the holder's adapter position at click time, so one listener per holder
        // stays correct after rows move.
        e.setOnClickListener(new ItemClickListener(this, fontViewHolder, 0));
        return fontViewHolder;
    }

    public static final class FontViewHolder extends RecyclerView.ViewHolder
    {
        public CheckBox checkBox;
        public TextView nameText;
        public FontPreviewTextView previewText;

        public FontViewHolder(final View view) {
            super(view);
        }
    }
}
