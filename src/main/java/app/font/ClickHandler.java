/*
 * Click listener that runs one of three UI actions picked by an integer target fixed at
 * construction. It opens the app's system details page, resets the transform of the selected
 * overlay layer as one history step, or closes a settings screen.
 */
package app.font;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velvavo.photo.SettingsActivity;

import app.editor3.TextToolsPanel;
import app.history.Dispatcher;
import app.layer.OverlayLayer;
import app.media.EditorSession;
import app.util.LineSeparatorHolder;

import editor.overlay.TransformTool;

/**
 * The object in action must match target: an Activity for 0, a TextToolsPanel whose host is an
 * EditorSession for 1, and a SettingsActivity for any other value. Otherwise the cast throws
 * ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
   public final Object action;
   public final int target;

   public ClickHandler(int target, Object action) {
      this.target = target;
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      Object action = this.action;
      switch(this.target) {
      case 0:
         int defaultIndex = LineSeparatorHolder.DEFAULT_INDEX;
         Activity activity = (Activity)action;
         // Opens this app's system settings page
         Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + activity.getPackageName()));
         intent.addCategory("android.intent.category.DEFAULT");
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         activity.startActivityForResult(intent, 0);
         return;
      case 1:
         EditorSession session = (EditorSession)((TextToolsPanel)action).host;
         OverlayLayer layer = session.editor.getSelectedLayer();
         if (layer != null && layer.state instanceof TransformTool) {
            // The cache clear and reset sit between begin and commit on the same layer, so they
            // are recorded as one history step.
            Dispatcher dispatcher = session.history.begin(layer);
            layer.cache.clear();
            ((TransformTool)layer.state).reset();
            dispatcher.commit(layer);
         }

         return;
      default:
         ((SettingsActivity)action).finish();
      }
   }
}
