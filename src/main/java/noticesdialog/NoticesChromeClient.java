/*
 * When the notices page asks for a new window, opens the link under the last hit test in an
 * external viewer and creates no window.
 */
package noticesdialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Opens links that the notices page wants in a new window in the browser instead. */
public final class NoticesChromeClient extends WebChromeClient {

    private final Context context;

    public NoticesChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView.HitTestResult result = view.getHitTestResult();
        String url = result == null ? null : result.getExtra();
        if (url != null) {
            try {
                // If no app can handle the URL the exception is swallowed and the tap does
                // nothing.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // False tells WebView that no window was created, so resultMsg is never sent.
        return false;
    }
}
