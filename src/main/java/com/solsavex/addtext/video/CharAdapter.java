/*
 * Supplies one cell per character of the controller's current document to a RecyclerView. Each
 * cell is a bold, centered TextView exactly charWidth pixels wide, so the letters line up with the
 * pixel positions the controller gives its ranges. With no document the count is 0 and nothing is
 * bound.
 */
package com.solsavex.addtext.video;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.text.photoeditor.R;

import app.util.ThemeUtils;

public final class CharAdapter extends RecyclerView.Adapter {

    public final TextRangeController controller;

    public CharAdapter(TextRangeController controller) {
        this.controller = controller;
    }

    @Override
    public final int getItemCount() {
        return controller.document != null ? controller.document.text.length() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a CharHolder whose item view is
        // the TextView.
        TextView label = (TextView) ((TextRangeController.CharHolder) holder).itemView;
        // The document is non-null here because a null document gives a count of 0 and so no bind
        // calls.
        label.setText(String.valueOf(controller.document.text.charAt(position)));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        // The height of -1 is MATCH_PARENT, so each cell fills the row height.
        ViewGroup.LayoutParams layout =
                new ViewGroup.LayoutParams(
                        controller.charWidth,
                        -1);
        label.setLayoutParams(layout);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(ThemeUtils.resolveThemeColor(parent.getContext(), R.attr.themeElementColor));
        label.setTypeface(Typeface.DEFAULT_BOLD);
        return new TextRangeController.CharHolder(label);
    }
}
