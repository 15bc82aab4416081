/*
 * When the view detaches, the listener stops listening and stores the given color state in the
 * cache under a pair made of the key and the first entry of the index array.
 */
package app.editor3;

import android.view.View;
import androidx.core.util.Pair;


public final class CacheEntryDetachListener extends AttachListener {
    public final ControlCache cache;
    public final int key;
    public final int[] indices;
    public final ControlCache.ColorState listener;

    public CacheEntryDetachListener(ControlCache a, int i, int[] j, ControlCache.ColorState k) {
        cache = a;
        key = i;
        indices = j;
        listener = k;
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        // indices[0] is read at detach time, so the entry is stored under whatever value the array
        // holds then.
        cache.cache.put(new Pair<>(key, indices[0]), listener);
    }
}
