package imaging;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

import java.io.IOException;

/** One image load: a uri, an optional placeholder and a RequestSpec, run through Picasso. */
public final class LoadRequest {

    public final ImageLoader loader;
    public final Uri uri;
    public Drawable placeholder;
    public final RequestSpec.Builder spec = new RequestSpec.Builder();

    public LoadRequest(ImageLoader loader, Uri uri) {
        this.loader = loader;
        this.uri = uri;
    }

    public LoadRequest resize(int width, int height) {
        spec.resize(width, height);
        return this;
    }

    public LoadRequest centerCrop(int gravity) {
        spec.cropEnabled = true;
        spec.cropGravity = gravity;
        return this;
    }

    private RequestCreator creator() {
        RequestCreator creator = loader.picasso.load(uri);
        if (placeholder != null) {
            creator.placeholder(placeholder);
        }
        if (spec.hasSize()) {
            creator.resize(spec.targetWidth, spec.targetHeight);
            if (spec.cropEnabled) {
                creator.centerCrop(spec.cropGravity);
            }
        }
        return creator;
    }

    public void into(ImageView target) {
        creator().into(target);
    }

    public Bitmap get() throws IOException {
        return creator().get();
    }
}
