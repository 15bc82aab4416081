/*
 * Builds a VIEW intent for url with "?id=" and the caller's package name appended, e.g. "details"
 * becomes "details?id=<package>".
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class IntentFactory {

    public static Intent createViewIntent(Activity activity, String url) {

        String packageName = activity.getPackageName();
        String urlId = url + "?id=" + packageName;

        Uri intentUri = Uri.parse(urlId);
        Intent intent = new Intent("android.intent.action.VIEW", intentUri);
        // Each launch opens a new document task, and NO_HISTORY keeps it off the back stack once
        // the user leaves it.
        intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NO_HISTORY
                    );
        return intent;
    }

}
