/*
 * Runs either of two jobs, picked by kind. The draft job serializes the project to JSON under a
 * lock. If no thumbnail exists yet, it then makes an 80 dp square JPEG of the first media item.
 * Because it blocks on the image load, it must not run on the main thread.
 */
package app.editor3;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import app.editor4.MainApplication;
import app.media.Cache;
import app.util.ImageIO;

import com.media.lib.project.MediaData;


import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import app.editor.command.ImageConfig;
import imaging.ImageLoader;
import imaging.LoadRequest;

public final class BackgroundTask implements Callable
{
    public final int kind;
    public final Object input;

    public BackgroundTask(int kind, Object input) {
        super();
        this.kind = kind;
        this.input = input;
    }

    // 0 loads a typeface from a font file; otherwise the video draft and its thumbnail are saved
    @Override
    public Object call() throws IOException {
        switch (kind) {
            default: {
                final ImageConfig config = ((ImageConfig.Worker)input).owner;
                // Locking on the project keeps its JSON serialization from overlapping other code
                // that synchronizes on the same project object.
                synchronized(config.project) {
                    config.draftDir.mkdirs();
                    Cache.writeDraft(new File(config.draftDir, "vid_draft.txt"), config.json.toJson(config.project));
                }

                // The thumbnail is made only once, and an existing file is kept as is.
                if (!(new File(config.draftDir, "vid_thumb.po")).exists()) {
                    MediaData mediaData = config.firstMedia();
                    Uri uri = Uri.parse(mediaData.getMediaUri());
                    final int size = Cache.dpToPx(MainApplication.instance, 80.0F);
                    final LoadRequest request = ImageLoader.load(MainApplication.instance, uri, mediaData.getMimeType());
                    request.resize(size, size).centerCrop(17);
                    // This check sits just before the blocking get(), and it is reached only when
                    // a thumbnail must be made.
                    if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                        throw new IllegalStateException("Method call should not happen from the main thread.");
                    }
                    Bitmap bitmap = request.get();

                    // A null bitmap writes nothing, so the next save tries the thumbnail again.
                    if (bitmap != null) {
                        ImageIO.saveBitmap(new File(config.draftDir, "vid_thumb.po"), bitmap, Bitmap.CompressFormat.JPEG, MainApplication.instance);
                    }
                }

                return null;
            }

            case 0: {
                File file = (File)input;
                Typeface typeface = Typeface.createFromFile(file);
                // Returned as (file, typeface), the same shape FontListAdapter reads back as first
                // and second.
                return new Pair(file, typeface);
            }
        }
    }
}
