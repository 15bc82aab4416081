package app.typeface;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.collection.LruCache;

/**
 * Process-wide cache of downloaded Google-font typefaces by family name, and the handler of the
 * "fonts" loader thread that fills it.
 */
public final class TypefaceCache {
    public static final TypefaceCache INSTANCE = new TypefaceCache();
    public static final TypefaceCache instance = INSTANCE;

    /**
     * Holds at most 100 typefaces, counted per entry; the least recently used is dropped beyond
     * that.
     */
    public final LruCache<String, Typeface> typefaces = new LruCache<>(100);
    public final LruCache<String, Typeface> cache = typefaces;
    /** Created on first use by FontAdapter. */
    public Handler handler;
}
