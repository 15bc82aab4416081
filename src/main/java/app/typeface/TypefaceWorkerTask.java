package app.typeface;

import android.os.Handler;

import app.font.FontLoader;
import app.font2.TypefaceHolder;

import java.lang.ref.WeakReference;

/**
 * One preview-row typeface load. The row holds its task, so a recycled row can tell whether a
 * result still belongs to it.
 */
public final class TypefaceWorkerTask {
    public final WeakReference<TypefaceHolder> holderRef;
    public final Handler handler;
    public TypefaceCache cache;
    public String previewText;
    public String familyName;
    public FontLoader loader;

    public TypefaceWorkerTask(TypefaceHolder holder, Handler handler) {
        // Weak, so a pending load does not keep a scrolled-away row alive.
        this.holderRef = new WeakReference<>(holder);
        this.handler = handler;
    }

    /** The row, if it is still held and still waiting for this task. */
    public TypefaceHolder getHolder() {
        TypefaceHolder holder = holderRef.get();
        // A recycled row points at a newer task; this identity check keeps a late result off it.
        if (holder != null && holder.getTypefaceWorkerTask() == this) {
            return holder;
        }
        return null;
    }

    /**
     * Returns false when the row is already loading this family. Otherwise a load of another
     * family is cancelled, the row is released and true is returned: a new load may start.
     */
    public static boolean beginLoad(String familyName, TypefaceHolder holder) {
        TypefaceWorkerTask task = holder.getTypefaceWorkerTask();
        // No task on the row: nothing to cancel.
        if (task == null) {
            return true;
        }
        // A null family never matches, so it always cancels and restarts.
        if (familyName != null && familyName.equals(task.familyName)) {
            return false;
        }
        if (task.loader != null) {
            // Drops the loader if it is still queued on the handler.
            task.handler.removeCallbacks(task.loader);
            // A download already running stops at its next chunk.
            task.loader.cancelled[0] = true;
        }
        // Once detached, the old task's getHolder returns null, so any late result is only cached.
        holder.setTypefaceWorkerTask(null);
        return true;
    }
}
