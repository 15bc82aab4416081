package app.font2;

import android.content.BroadcastReceiver;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.broadcast.BroadcastRegistry;
import app.editor3.AttachListener;

/**
 * Undoes the registration made in onAttachedToRecyclerView once the list leaves the window.
 */
public final class FontAttachListener extends AttachListener {
   public final FontAdapter adapter;
   public final RecyclerView recyclerView;

   public FontAttachListener(FontAdapter adapter, RecyclerView recyclerView) {
      this.adapter = adapter;
      this.recyclerView = recyclerView;
   }

   public final void onViewDetachedFromWindow(View view) {
      // Removed first so this runs only once per attach.
      this.recyclerView.removeOnAttachStateChangeListener(this);
      BroadcastRegistry registry = BroadcastRegistry.getInstance(this.adapter.context);
      BroadcastReceiver receiver = this.adapter.fontResultReceiver;
      synchronized(registry.receivers) {
         ArrayList records = (ArrayList)registry.receivers.remove(receiver);
         if (records != null) {
            // Walks backwards so removals do not shift indexes still to be visited.
            for(int i = records.size() - 1; i >= 0; --i) {
               BroadcastRegistry.ReceiverRecord record = (BroadcastRegistry.ReceiverRecord)records.get(i);
               record.dead = true;

               for(int j = 0; j < record.filter.countActions(); ++j) {
                  String action = record.filter.getAction(j);
                  ArrayList actionRecords = (ArrayList)registry.actions.get(action);

                  if (actionRecords != null) {
                     for(int k = actionRecords.size() - 1; k >= 0; --k) {
                        BroadcastRegistry.ReceiverRecord actionRecord = (BroadcastRegistry.ReceiverRecord)actionRecords.get(k);
                        if (actionRecord.receiver == receiver) {
                           actionRecord.dead = true;
                           actionRecords.remove(k);
                        }
                     }

                     // Empty action lists are dropped so the table holds no stale keys.
                     if (actionRecords.size() <= 0) {
                        registry.actions.remove(action);
                     }
                  }
               }
            }
         }

      }
   }
}
