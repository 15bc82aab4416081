/*
 * Ends the font_result subscription that FontAdapter starts on attach: when the list leaves the
 * window, it unregisters the adapter's receiver.
 */
package app.font2;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor3.AttachListener;

public final class FontAttachListener extends AttachListener {
   public final FontAdapter adapter;
   public final RecyclerView recyclerView;

   public FontAttachListener(FontAdapter adapter, RecyclerView recyclerView) {
      this.adapter = adapter;
      this.recyclerView = recyclerView;
   }

   public final void onViewDetachedFromWindow(View view) {
      // Removing itself first makes this a one-shot listener, so a later detach never unregisters
      // twice.
      this.recyclerView.removeOnAttachStateChangeListener(this);
      LocalBroadcastManager.getInstance(this.adapter.context).unregisterReceiver(this.adapter.fontResultReceiver);
   }
}
