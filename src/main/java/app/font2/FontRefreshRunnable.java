/*
 * Clears an item's timestamp and rebinds its row, so onBindViewHolder no longer takes its early
 * timestamp branch and draws the row in its normal state.
 */
package app.font2;

public final class FontRefreshRunnable implements Runnable {
   public final FontAdapter adapter;
   public final FontItem item;
   public final FontAdapter.FontViewHolder holder;

   public FontRefreshRunnable(FontAdapter adapter, FontItem item, FontAdapter.FontViewHolder holder) {
      this.adapter = adapter;
      this.item = item;
      this.holder = holder;
   }

   public final void run() {
      this.item.timestamp = 0L;
      this.adapter.notifyItemChanged(this.holder.getAdapterPosition());
   }
}
