package brush;

import com.google.android.gms.internal.ads.xd;

import drawing.HistoryRebuildTask;
import drawing.PaintEditor;

/**
 * Clears the shape anchor and the overlay bitmap, runs a history task in the
 * background and closes the fragment when it is done.
 */
public class ResetCanvasTask implements Runnable {

    /**
     * Discards the shape anchor and overlay, rebuilds history in the background, and then closes
     * the fragment.
     */
    public final BrushFragment fragment;
    public final Runnable onFinished;

    public ResetCanvasTask(BrushFragment owner) {
        this.fragment = owner;
        // Always null from this constructor, so the null check in cleanup skips the call.
        this.onFinished = null;
    }

    @Override
    public void run() {
        PaintEditor editor = fragment.editor;
        Runnable cleanup = new Runnable() {
            @Override
            public void run() {
                fragment.closeFragment();
                Runnable finished = onFinished;
                if (finished != null) {
                    finished.run();
                }
            }
        };
        editor.maskTool.anchor = null;
        // The overlay is cleared before drawMask, so any stroke still in progress is not merged
        // into the mask.
        editor.overlayBitmap.eraseColor(0);
        editor.drawMask();
        HistoryRebuildTask task =
                new HistoryRebuildTask(editor.history, new xd(6, editor, cleanup));
        // Runs asynchronously. closeFragment is called from cleanup, not here, so the fragment is
        // closed only after the rebuild finishes.
        task.execute(new Void[0]);
    }
}
