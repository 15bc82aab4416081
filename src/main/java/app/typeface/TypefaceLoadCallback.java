package app.typeface;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

import app.font2.TypefaceHolder;

/**
 * Puts a loaded typeface in the cache and shows it on the row that asked for it; on failure runs
 * onFail.
 */
public final class TypefaceLoadCallback extends FontsContractCompat.FontRequestCallback {
    public final TypefaceWorkerTask task;
    public final Runnable onFail;

    public TypefaceLoadCallback(TypefaceWorkerTask task, Runnable onFail) {
        this.task = task;
        this.onFail = onFail;
    }

    @Override
    public void onTypefaceRetrieved(Typeface typeface) {
        // The cache is filled even when the row has moved on, so a later request for the family
        // finds it.
        if (task.cache != null && task.familyName != null) {
            task.cache.typefaces.put(task.familyName, typeface);
        }
        // Null when the row was collected or waits for another task; the typeface is then only
        // cached.
        TypefaceHolder holder = task.getHolder();
        if (holder != null) {
            holder.applyTypeface(typeface, task.previewText);
        }
    }

    @Override
    public void onTypefaceRequestFailed(int reason) {
        // onFail may be null, in which case a failed request does nothing.
        if (onFail != null) {
            onFail.run();
        }
    }
}
