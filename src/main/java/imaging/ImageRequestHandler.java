package imaging;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

import app.util.ImageIO;

/** Loads content:// images, down-sampled to the requested size and turned upright. */
public class ImageRequestHandler extends RequestHandler {

    public Context context;

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && ContentResolver.SCHEME_CONTENT.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Bitmap bitmap = decode(context, request.uri, request.targetWidth, request.targetHeight);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + request.uri);
        }
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }

    /** Decodes {@code uri} upright, no more than twice the requested size when a size is set. */
    static Bitmap decode(Context context, Uri uri, int w, int h) {
        int maxSize = Math.max(w, h) > 0 ? Math.max(w, h) * 2 : 0;
        return ImageIO.loadBitmap(maxSize, context, uri.toString());
    }
}
