package app.font;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/**
 * Runs the job chosen by kind, so first and second must hold the types that kind expects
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
         ((FontsContractCompat.FontRequestCallback)this.first).onTypefaceRetrieved((Typeface)this.second);
         return;
      // Other kinds were unreached R8-merged branches of SDK code; they do nothing.
      }
   }
}
