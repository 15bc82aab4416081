/*
 * Deferred removal of one item's row from FontAdapter, handed to the typeface load callback during
 * binding. It acts only while the activity is alive and the adapter still has observers.
 */
package app.font2;

import app.util.ContextUtils;

public final class FavoriteRemoveTask implements Runnable {
   public final FontAdapter adapter;
   public final FontItem item;

   public FavoriteRemoveTask(FontAdapter adapter, FontItem item) {
      this.adapter = adapter;
      this.item = item;
   }

   public final void run() {
      FontAdapter adapter = this.adapter;
      if (ContextUtils.isAlive(adapter.context) && adapter.hasObservers()) {
         adapter.removeFavorite(this.item);
      }
   }
}
