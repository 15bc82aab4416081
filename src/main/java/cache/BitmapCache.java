package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import app.App;
import app.util.ImageIO;

/**
 * Process-wide memory cache of decoded media bitmaps, keyed by uri. A missing bitmap is decoded
 * (upright, at most {@link #MAX_SIZE} on its long side) on first use.
 */
public final class BitmapCache {

    public static final int MAX_SIZE = 4096;

    public static BitmapCache instance;

    /**
     * An eighth of the heap limit in bytes, capped to fit the int LruCache takes; e.g. a 512 MB
     * heap gives 64 MB.
     */
    public final Memory memory = new Memory((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));

    public static synchronized BitmapCache instance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public static BitmapCache getInstance() {
        return instance();
    }

    public Bitmap getBitmap(String uri) {
        return load(uri);
    }

    /** The cached bitmap of {@code uri}, decoded now if needed; null when it can't be decoded. */
    public Bitmap load(String uri) {
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = memory.lruCache.get(uri);
        // A recycled bitmap left in the cache is decoded again and replaces it.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = ImageIO.loadBitmap(MAX_SIZE, App.context, uri);
            if (bitmap != null) {
                memory.lruCache.put(uri, bitmap);
            }
        }
        return bitmap;
    }

    /** The LruCache, sized in bytes. */
    public static final class Memory {
        public final LruCache<String, Bitmap> lruCache;

        Memory(int maxBytes) {
            lruCache = new LruCache<String, Bitmap>(maxBytes) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Sized by allocation, so the budget bounds memory, not entry count; a bitmap
                    // bigger than the whole budget is evicted at once and decoded again on every
                    // load.
                    return value.getAllocationByteCount();
                }
            };
        }
    }
}
