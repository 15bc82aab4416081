/*
 * Picasso request handler for file-scheme URIs: it decodes the image with
 * ImageRequestHandler.decode at the request's target width and height and reports the bitmap as
 * loaded from disk.
 */
package imaging;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

/** Loads file:// images, such as a project's vid_thumb.po thumbnail, down-sampled to the requested size. */
public class ThumbnailRequestHandler extends RequestHandler {

    public Context context;

    @Override
    public boolean canHandleRequest(Request data) {
        return data.uri != null && ContentResolver.SCHEME_FILE.equals(data.uri.getScheme());
    }

    @Override
    public Result load(Request request, int networkPolicy) throws IOException {
        Bitmap bitmap = ImageRequestHandler.decode(context, request.uri, request.targetWidth, request.targetHeight);
        // A null bitmap is turned into an IOException so Picasso sees a failed load instead of
        // getting an empty result.
        if (bitmap == null) {
            throw new IOException("Cannot decode " + request.uri);
        }
        return new Result(bitmap, Picasso.LoadedFrom.DISK);
    }
}
