/*
 * Checks which Picasso RequestHandler accepts a request, judged by its URI scheme.
 * ImageRequestHandler takes the content URI and refuses the file URI, and ThumbnailRequestHandler
 * does the reverse. ThumbnailRequestHandler also refuses https.
 */
package imaging;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.squareup.picasso.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** MediaStore images go to ImageRequestHandler, project thumbnails (files) to ThumbnailRequestHandler. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RequestHandlersTest {

    @Test
    public void eachHandlerTakesItsScheme() {
        Request content = new Request.Builder(Uri.parse("content://media/external/images/media/1")).build();
        Request file = new Request.Builder(Uri.parse("file:///data/files/.drafts/p/vid_thumb.po")).build();
        Request web = new Request.Builder(Uri.parse("https://app-site.example/a.png")).build();

        assertTrue(new ImageRequestHandler().canHandleRequest(content));
        assertFalse(new ImageRequestHandler().canHandleRequest(file));
        assertTrue(new ThumbnailRequestHandler().canHandleRequest(file));
        assertFalse(new ThumbnailRequestHandler().canHandleRequest(content));
        // Picasso tries its handlers in turn, so a refused https request is left to the ones that
        // follow.
        assertFalse(new ThumbnailRequestHandler().canHandleRequest(web));
    }
}
