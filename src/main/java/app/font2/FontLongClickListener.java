/*
 * Long-press handler for compact font rows that, for a user-imported font only, places a Delete
 * option button just above the pressed row and centred on it. It reaches the text tools panel
 * through the adapter's listener, which it casts to FontCallbackHolder. It wires the button to a
 * DeleteConfirmCallback holding the font and the holder's font manager.
 */
package app.font2;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.text.photoeditor.R;

import app.editor3.DeleteConfirmCallback;
import app.editor3.EditorViewFactory;
import app.editor3.FontCallbackHolder;
import app.editor3.TextToolsPanel;
import app.media.EditorSession;
import app.util.DensityUtils;

public final class FontLongClickListener implements View.OnLongClickListener {
   public final FontAdapter adapter;
   public final FontAdapter.FontViewHolder holder;

   public FontLongClickListener(FontAdapter adapter, FontAdapter.FontViewHolder holder) {
      this.adapter = adapter;
      this.holder = holder;
   }

   public final boolean onLongClick(View view) {
      FontAdapter adapter = this.adapter;

      FontItem fontItem = (FontItem)adapter.getItem(this.holder.getAdapterPosition());
      if (fontItem != null && fontItem.isUserFont()) {
         app.list.ItemClickCallback listener = adapter.listener;
         if (adapter.listener != null) {
            FontCallbackHolder holder = (FontCallbackHolder)listener;
            TextToolsPanel panel = holder.presenter;

            Context deleteButtonContext = ((EditorSession)panel.host).activity;
            int[] origin = DensityUtils.getLocationOnScreen(view);
            int padding = DensityUtils.dpToPx(16.0F);
            int iconWidth = DensityUtils.dpToPx(56.0F);
            TextPaint paint = new TextPaint();
            paint.setTextSize((float)padding);
            // Width of the label drawn at a 16dp text size, the value padding held just before.
            int textwidth = (int)paint.measureText(deleteButtonContext.getString(R.string.gen_delete));
            // centre the delete button over the long-pressed item
            padding = textwidth;
            padding += iconWidth;
            padding -= view.getWidth();
            // Half of how far label plus the 56dp icon exceed the row width: at density 1, a 40px
            // label gives 96px against a 60px row, a left shift of 18px. A row wider than the
            // button gets no shift.
            padding /= 2;
            int deleteLeft;
            if (padding > 0) {
               deleteLeft = origin[0] - padding;
               origin[0] = deleteLeft;
            }

            // The button's top sits 12dp above the row's top edge.
            deleteLeft = DensityUtils.dpToPx(12.0F);
            int deltop = origin[1] - deleteLeft;
            origin[1] = deltop;

            String deleteText = deleteButtonContext.getString(R.string.gen_delete);
            DeleteConfirmCallback deleteCallback = new DeleteConfirmCallback(
               holder, deleteButtonContext, fontItem, holder.fontManager
            );
            TextView deleteButton = EditorViewFactory.createOptionButton(
               deleteButtonContext, origin[0], origin[1], deleteText, R.drawable.ic_baseline_remove_24, deleteCallback
            );
            EditorSession session = (EditorSession)panel.host;
            session.setViewVisibility(deleteButton, true);
         }
      }

      // Returns true for every long press, consuming it even when no button is shown.
      return true;
   }
}
