/*
 * Runs one of two background jobs chosen by kind and returns its result from call. Kind 0 takes an
 * ImageConfig and deletes matching files in a folder of the app's files directory. Any other kind
 * takes a TextOverlay and decodes its texture image into a bitmap, downsampled and turned upright.
 */
package app.editor.command;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import app.editor4.MainApplication;
import app.layer.TextOverlay;
import app.media.Cache;
import app.util.BitmapLoader;

import app.App;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class BackgroundTask implements Callable {
    /**
     * 0 selects the file clean-up and every other value selects bitmap decoding; payload must have
     * the matching type or the cast in call fails.
     */
    public final int kind;
    public final Object payload;

    public BackgroundTask(int type, Object data) {
        this.kind = type;
        this.payload = data;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:{
                ImageConfig config = (ImageConfig) this.payload;
                String name = config.draftDir.getName();
                HashMap cache = Cache.entries;
                // The folder takes its name from the draft directory but sits under the app's
                // files directory.
                File file = new File(MainApplication.instance.getFilesDir(), name);
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File archive : files) {
                            // Only plain files whose name ends with the suffix are deleted and
                            // subfolders are kept; a failed delete is not reported, so TRUE is
                            // returned whatever happens.
                            if (!archive.isDirectory() && archive.getName().endsWith("_00media")) {
                                archive.delete();
                            }
                        }
                    }
                }
                return Boolean.TRUE;
            }

            default:{
                TextOverlay overlay = (TextOverlay) this.payload;
                App app = App.instance;
                String imagePath = overlay.style.textureFilePath;
                Bitmap decoded;
                if (imagePath == null) {
                    decoded = null;
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first decode reads only the image size into options, without allocating
                    // pixels.
                    options.inJustDecodeBounds = true;
                    BitmapLoader.decodeBitmap(app, imagePath, options);
                    int outWidth = options.outWidth;
                    int outHeight = options.outHeight;
                    if (outHeight > 880 || outWidth > 880) {
                        int halfHeight = outHeight / 2;
                        int halfWidth = outWidth / 2;
                        int scale = 1;
                        // Doubles the sample size while both halved sides, divided by it, still
                        // exceed 880. For 4000x3000 the halves are 2000x1500, which both exceed
                        // 880, so scale becomes 2. Then 1000 and 750 stop the loop, and the bitmap
                        // decodes at about 2000x1500.
                        while (halfHeight / scale > 880 && halfWidth / scale > 880) {
                            scale *= 2;
                        }
                        options.inSampleSize = scale;
                    }
                    options.inJustDecodeBounds = false;
                    decoded = BitmapLoader.decodeBitmap(app, imagePath, options);
                    float rotation = BitmapLoader.readExifOrientation(app, imagePath);
                    if (rotation != 0.0f && decoded != null) {
                        Matrix matrix = new Matrix();
                        matrix.preRotate(rotation);
                        // If building the rotated copy runs out of memory, the unrotated bitmap is
                        // returned instead.
                        try {
                            decoded = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                        } catch (OutOfMemoryError ignored) {
                        }
                    }
                }

                return decoded;
            }
        }
    }
}
