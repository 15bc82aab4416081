/*
 * Dialog button handler that runs the adapter's dismissAction when one is set, whatever button was
 * pressed. With none set, it does nothing.
 */
package app.font2;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
   public final FontAdapter adapter;

   public DismissDialogListener(FontAdapter adapter) {
      this.adapter = adapter;
   }

   public final void onClick(DialogInterface dialog, int which) {
      if (this.adapter.dismissAction != null) {
         this.adapter.dismissAction.run();
      }
   }
}
