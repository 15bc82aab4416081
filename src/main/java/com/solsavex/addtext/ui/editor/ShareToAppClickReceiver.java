/*
 * Handles the broadcast a share chooser sends once the user picks a target app. It records that
 * app's package name as a recent share.
 */
package com.solsavex.addtext.ui.editor;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.editor.panel.RecentSharesStore;

public class ShareToAppClickReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The chosen-component extra is only delivered from API 22, and the broadcast may carry no
        // extras at all.
        if (Build.VERSION.SDK_INT >= 22 && intent.getExtras() != null) {
            ComponentName componentName = (ComponentName) intent.getExtras().get(Intent.EXTRA_CHOSEN_COMPONENT);
            if (componentName != null) {
                RecentSharesStore.addRecentShare(componentName.getPackageName());
            }
        }
    }
}
