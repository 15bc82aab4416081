/*
 * Dialog button handler for a font reward. With a dead activity it shows the prompt dialogs
 * instead. Otherwise it covers the session's overlay parent with a dimmed full-size layer holding
 * a progress bar, shows a wait toast, logs a font_reward request event and asks RewardedVideo for
 * an ad. The request's callback undoes the layer and reports failure.
 */
package app.font2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.text.photoeditor.R;

import app.ads.RewardedVideo;
import app.editor3.EditorViewFactory;
import app.font.AnalyticsLogger;
import androidx.appcompat.app.AppCompatActivity;
import app.media.EditorSession;
import app.prompt.PromptDialogs;
import app.util.ContextUtils;

public final class RewardDialogListener implements DialogInterface.OnClickListener {
   public final FontAdapter adapter;

   public RewardDialogListener(FontAdapter adapter) {
      this.adapter = adapter;
   }

   public final void onClick(DialogInterface dialog, int which) {
      AppCompatActivity activity = this.adapter.context;
      if (!ContextUtils.isAlive(activity)) {
         PromptDialogs.show(activity);
      } else {
         EditorSession session = (EditorSession)this.adapter.host;

         Context context = session.overlayParent.getContext();
         FrameLayout layout = new FrameLayout(context);
         int matchParent = ViewGroup.LayoutParams.MATCH_PARENT;
         ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(matchParent, matchParent);
         layout.setLayoutParams(layoutParams);
         // The layer fills the overlay parent and, added as its last child, draws over the other
         // children by default.
         layout.setBackgroundResource(R.color.black_transparent_2);
         context = layout.getContext();
         ProgressBar progressBar = EditorViewFactory.createProgressBar(context);
         layout.addView(progressBar);
         session.overlayParent.addView(layout);

         Context activityContext = session.activity;
         // Duration 1 is Toast.LENGTH_LONG.
         Toast.makeText(activityContext, R.string.gen_loading_please_wait, 1).show();
         AnalyticsLogger.logItemEvent("font_reward", "request");
         // The ads stand-in grants no reward: the overlay goes, the font stays locked and the user
         // is told.
         RewardedVideo.request(activityContext, () -> {
            // The callback captures this layer, so it removes exactly the overlay added above.
            session.overlayParent.removeView(layout);
            Toast.makeText(activityContext, R.string.gen_failed, Toast.LENGTH_SHORT).show();
         });
      }
   }
}
