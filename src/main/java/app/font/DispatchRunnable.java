package app.font;

import android.graphics.Typeface;

import app.action.ActionMap;
import app.config.Constants;
import app.task.Deferred;
import app.view.ViewHolderController;

/**
 * Runs one of three jobs chosen by kind, so first and second must hold the types that kind expects
 * or the casts throw ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
   public final Object first;
   public final Object second;
   public final int kind;

   public DispatchRunnable(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ((c0.m_2)this.first).d((Typeface)this.second);
         return;
      // Passes the exception to the listener's target instead of rethrowing it on the posting
      // thread.
      case 1:
         Deferred.Listener listener = (Deferred.Listener)this.first;
         int defaultValue = Constants.DEFAULT_VALUE;
         listener.target.setException((Exception)this.second);
         return;
      // Any kind other than 0 or 1 falls here and is treated as a view holder action.
      default:
         ViewHolderController.ViewHolderAction action = (ViewHolderController.ViewHolderAction)this.first;
         int position = action.position;
         ActionMap.ActionKey key = action.key;
         ((ViewHolderController)this.second).handleAction(position, key);
      }
   }
}
