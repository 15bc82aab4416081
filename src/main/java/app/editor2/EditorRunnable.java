/*
 * A Runnable whose kind picks the job: 0 rebuilds a CropTool's crop area, and any other kind
 * reports target as an exception to Crashlytics. When that exception's message contains "ENOSPC"
 * or, ignoring case, "no space left", it also shows a long not-enough-memory toast.
 */
package app.editor2;

import android.widget.Toast;

import com.text.photoeditor.R;

import app.crashreport.Crashlytics;
import app.editor4.MainApplication;

public final class EditorRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public EditorRunnable(int variant, Object target) {
        this.kind = variant;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {
                CropTool panel = (CropTool) target;
                panel.createCropArea();
                return;
            }
            default:
                final Exception e = (Exception) target;
                Crashlytics.getInstance().recordException(e);
                // A null message skips the toast check, though the exception is still recorded.
                if (e.getMessage() != null) {
                    if (e.getMessage().contains("ENOSPC") || e.getMessage().toLowerCase().contains("no space left"))
                        Toast.makeText(MainApplication.instance, R.string.gen_not_enough_memory, Toast.LENGTH_LONG).show();
                }
        }
    }
}
