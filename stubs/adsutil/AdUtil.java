package adsutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

/** Stand-in for the ads SDK's utilities (the ads SDK is not served here): the main-thread handler and opening a link. */
public final class AdUtil {
    public static final UiHandler sharedHandler = new UiHandler(Looper.getMainLooper());

    /** Opens the url in the app that shows it; the label names where the link came from. */
    public static void openLink(Context context, String url, String label) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
