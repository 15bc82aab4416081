/*
 * Background task that dumps the owner's bitmap to its file path in a raw, uncompressed form. It
 * writes a four-int header followed by the pixel buffer copied straight from the bitmap. Missing
 * parent directories are created first, I/O errors are logged, and the stream is closed in every
 * case. A null or recycled bitmap, or an empty path, writes nothing.
 */
package app.galtatec;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.anim.AnimationFactory;

import app.util.AppPaths;

import io.IoUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class RawBitmapSaver extends AsyncTask {

    public final FileBackedBitmap owner;

    public RawBitmapSaver(FileBackedBitmap owner) {
        this.owner = owner;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Void[] args = (Void[]) params;
        Bitmap bitmap = this.owner.bitmap;
        String filePath = this.owner.filePath;
        if (bitmap != null && !bitmap.isRecycled() && !TextUtils.isEmpty(filePath)) {
            DataOutputStream out = null;

            try {
                File file = new File(filePath);
                // Parent directories are only created when the target file does not already exist.
                if (!file.exists() && file.getParent() != null) {
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                }

                // Header: magic number, width, height and config ordinal, followed by the raw pixel bytes.
                out = new DataOutputStream(new FileOutputStream(file));
                out.writeInt(777142615);
                int width = bitmap.getWidth();
                out.writeInt(width);
                int height = bitmap.getHeight();
                out.writeInt(height);
                // Storing the config ordinal lets a reader rebuild the bitmap with the same
                // config. A null config is recorded as ARGB_8888.
                out.writeInt((bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888).ordinal());
                // The size is row stride times height, so any row padding is included. For
                // example, a 100x50 ARGB_8888 bitmap with 400-byte rows needs 20000 bytes.
                byte[] buff = new byte[bitmap.getRowBytes() * bitmap.getHeight()];
                bitmap.copyPixelsToBuffer(ByteBuffer.wrap(buff));
                out.write(buff);
            } catch (IOException e) {
                AppPaths.logError((String)null, e);
            } finally {
                IoUtils.closeQuietly(out);
            }
        } else {
            Object[] logArgs = {"saveRawBitmap", "Bitmap is NULL or empty filePath !!!"};
            if (AnimationFactory.loggingEnabled) {
                for (int i = 0; i < logArgs.length; i++) {
                    Objects.toString(logArgs[i]);
                }
            }
        }

        return null;
    }

}
