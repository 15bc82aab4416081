package imaging;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Picasso;

/**
 * The app's image loader. It hands on to the Picasso singleton that MainApplication installs
 * (with the app's two request handlers and its memory cache).
 */
public final class ImageLoader {

    private static ImageLoader instance;

    public final Picasso picasso;

    public ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static synchronized ImageLoader get() {
        if (instance == null) {
            instance = new ImageLoader(Picasso.get());
        }
        return instance;
    }

    public static ImageLoader getInstance() {
        return get();
    }

    /** A request for {@code uri}; the context and tag are not needed once the singleton exists. */
    public static LoadRequest load(Context context, Uri uri, Object tag) {
        return get().load(uri);
    }

    public LoadRequest load(Uri uri) {
        return new LoadRequest(this, uri);
    }
}
