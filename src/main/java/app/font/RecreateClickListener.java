/*
 * Dialog listener that recreates the held activity on any button press, which destroys it and runs
 * its creation lifecycle again.
 */
package app.font;

import android.app.Activity;
import android.content.DialogInterface;

public final class RecreateClickListener implements DialogInterface.OnClickListener {
   public final Activity activity;

   public RecreateClickListener(Activity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.recreate();
   }
}
