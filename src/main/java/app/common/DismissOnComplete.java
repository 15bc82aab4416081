package app.common;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Closes the font download dialog when the download task ends, whether it succeeded or not. The
 * dialog is closed on the handler's (main) thread.
 */
public final class DismissOnComplete implements OnCompleteListener<Object> {
    public final Handler handler;
    public final AlertDialog dialog;

    public DismissOnComplete(Handler handler, AlertDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Task<Object> task) {
        // Already on the handler's thread: dismiss at once instead of posting, so the dialog
        // closes in this pass.
        if (Looper.myLooper() == handler.getLooper()) {
            dismiss();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    void dismiss() {
        // The dialog may already be closed another way; dismiss only while it is showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
