/*
 * Background task that writes the owner's bitmap to its file path. It uses PNG when the bitmap has
 * alpha, which keeps transparency, and JPEG otherwise. With a null bitmap it writes nothing and
 * records a non-fatal exception with Crashlytics, but only if the shared diagnostics logger is
 * installed.
 */
package app.galtatec;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import app.crashreport.Crashlytics;

import app.util.ImageIO;

import java.io.File;

public final class BitmapSaver extends AsyncTask<Void, Void, Void> {
    public final FileBackedBitmap owner;

    public BitmapSaver(FileBackedBitmap owner) {
        this.owner = owner;
    }

    @Override
    public final Void doInBackground(Void[] voids) {
        FileBackedBitmap owner = this.owner;

        if (owner.bitmap != null) {
            Bitmap.CompressFormat format = owner.bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            File file = new File(owner.filePath);
            ImageIO.saveBitmap(file, owner.bitmap, format, null);
        } else if (FileBackedBitmap.logger != null) {
            NoSuchFieldException exception = new NoSuchFieldException("Stale is no true???");
            Crashlytics.getInstance().recordException(exception);
        }
        return null;
    }
}
